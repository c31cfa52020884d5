package com.lorrilix.artop.autosar.array;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.List;

/**
 * Service to deal with Array definitions.
 * 
 */
public interface ARArrayDefinitionService {

	/**
	 * Create a {@link ArrayDefinition} object. The definition isn't added
	 * automatically to the model. To store the {@link ArrayDefinition} in the
	 * model, the method
	 * {@link ARArrayDefinitionService#addArrayDefinition(GARObject, ArrayDefinition)}
	 * have to be called.
	 * 
	 * @return created {@link ArrayDefinition}
	 */
	public ArrayDefinition createArrayDefinition();

	/**
	 * Create a {@link ArrayDefinition} with a name. The definition isn't added
	 * automatically to the model. To store the {@link ArrayDefinition} in the
	 * model, the method
	 * {@link ARArrayDefinitionService#addArrayDefinition(GARObject, ArrayDefinition)}
	 * have to be called.
	 * 
	 * @param definitionName
	 *            the name of the definition
	 * @return created {@link ArrayDefinition}
	 */
	public ArrayDefinition createArrayDefinition(String definitionName);

	/**
	 * Adds the given {@link ArrayDefinition} to an autosar-object specified by
	 * the parameter obj. The {@link ArrayDefinition} stored as special data
	 * group. Other definitions are not removed by this add operation.
	 * 
	 * @param obj
	 *            the autosar-Object
	 * @param def
	 *            the {@link ArrayDefinition}
	 */
	public void addArrayDefinition(GARObject obj, ArrayDefinition def);

	/**
	 * Removes the given {@link ArrayDefinition} from the autosar-object
	 * specified by the parameter obj. The {@link ArrayDefinition} is removed
	 * from the sdgs.
	 * 
	 * @param obj
	 *            the autosar-object
	 * @param name
	 *            the name of the definition
	 */
	public void removeArrayDefinition(GARObject obj, String name);

	/**
	 * Removes the given {@link ArrayDefinition} from the autosar-object
	 * specified by the parameter obj. The {@link ArrayDefinition} is removed
	 * from the sdgs.
	 * 
	 * @param obj
	 *            the autosar-object
	 * @param arrayDefinition
	 *            the definition
	 */
	public void removeArrayDefinition(GARObject obj, ArrayDefinition arrayDefinition);

	/**
	 * Retrieves all {@link ArrayDefinition} based on their special-data group
	 * from the autosar-object specified by the parameter obj.
	 * 
	 * @param obj
	 *            the autosar-object.
	 * @return list of {@link ArrayDefinition} objects.
	 */
	public List<ArrayDefinition> getArrayDefinitions(GARObject obj);

	/**
	 * Return the {@link ArrayDefinition} which match the given name or
	 * <code>null</code>. If more than one {@link ArrayDefinition} found, an
	 * {@link ARException} is thrown.
	 * 
	 * @param obj
	 *            the autosar-object
	 * @param name
	 *            the name of the definition
	 * @return the {@link ArrayDefinition} which match the given name or
	 *         <code>null</code>
	 */
	public ArrayDefinition getSingleArrayDefinition(GARObject obj, String name);
}
