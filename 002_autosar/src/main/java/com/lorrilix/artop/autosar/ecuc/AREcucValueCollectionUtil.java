package com.lorrilix.artop.autosar.ecuc;

import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.QueryObjectShortName;
import com.lorrilix.artop.autosar.SemanticObject;

import gautosar.gecucdescription.GModuleConfiguration;

import java.util.Collection;
import java.util.List;

/**
 * Interface defining utilities for handling EcucValueCollections
 * 
 * <p>To lookup active configurations use
 * <ul>
 * <li>{@link #getSingleModuleConfiguration(QueryHandler)}
 * <li>{@link #getModuleConfigurations(QueryHandler)}
 * <li>{@link #getModuleConfigurations()}
 * </ul>
 * 
 * To register or remove module configurations use
 * <ul>
 * <li>{@link #registerModuleConfiguration(SemanticObject)}
 * <li>{@link #unregisterModuleConfiguration(SemanticObject)}
 * </ul>
 */
public interface AREcucValueCollectionUtil {

	/**
	 * Looks up one AR {@link Aggregation.EcucValueCollection}
	 * @return the resolved instance of {@link Aggregation.EcucValueCollection} or <code>null</code> 
	 * @deprecated since a model can have many {@link Aggregation.EcucValueCollection} use {@link #getEcucValueCollections()} instead
	 */
	@Deprecated
	SemanticObject getEcucValueCollection();
	
	/**
	 * Looks up all AR {@link Aggregation.EcucValueCollection} from all AR models
	 * 
	 * @return the resolved instances of {@link Aggregation.EcucValueCollection}
	 */
	Collection<SemanticObject>getEcucValueCollections();

	/**
	 * Resolve the single module configuration retrieved by the given queryHandler
	 * @param queryHandler handler to query one single module configuration
	 * @return the retrieved module configuration or <code>null</code> 
	 * @see #getSingleModuleConfiguration(QueryObjectShortName)
	 */
	SemanticObject getSingleModuleConfiguration(QueryHandler queryHandler);

	/**
	 * Resolves one single module configurations having a definitionReference matching the given path
	 * @param localDefinitionPath the path inside a AR model
	 * @return resolved module configuration
	 * @deprecated Use {@link #getSingleModuleConfiguration(QueryHandler)} instead.
	 */
	@Deprecated
	SemanticObject getSingleModuleConfiguration(QueryObjectShortName localDefinitionPath);

	/**
	 * Retrieve all module configurations for the given query handler
	 * @param queryHandler handler to query the list of module configurations
	 * @return the retrieved list
	 * @see #getModuleConfigurations(QueryObjectShortName)
	 */
	List<SemanticObject> getModuleConfigurations(QueryHandler queryHandler);

	/**
	 * Retrieve all module configurations for the given local definition path
	 * @param localDefinitionPath the path inside a AR model
	 * @return the retrieved list
	 * @deprecated Use {@link #getModuleConfigurations(QueryHandler)} instead.
	 */
	@Deprecated
	List<SemanticObject> getModuleConfigurations(QueryObjectShortName localDefinitionPath);

	/**
	 * retrieves all moduleconfigurations registered in the model
	 * @return the registered module configurations
	 */
	List<SemanticObject> getModuleConfigurations();

	/**
	 * determines if the given configuration is registered/active
	 * 
	 * @param moduleConfiguration this configuration
	 * @return true if given configuration is in list
	 * @deprecated use {@link #isActiveModuleConfiguration(SemanticObject)}
	 */
	@Deprecated
	boolean isActiveModuleConfiguration(GModuleConfiguration moduleConfiguration);

	/**
	 * determines if the given configuration is registered/active. If the given moduleConfiguration is not a
	 * {@link GModuleConfiguration} it always returns false.
	 *
	 * @param moduleConfiguration this configuration
	 * @return true if given configuration is in list
	 */
	boolean isActiveModuleConfiguration(SemanticObject moduleConfiguration);

	/**
	 * registers the given configuration inside of the model
	 * 
	 * @param moduleConfiguration the configuration to register
	 */
	void registerModuleConfiguration(SemanticObject moduleConfiguration);

	/**
	 * removes the register the given configuration from the model
	 * 
	 * @param moduleConfiguration the configuration to unregister
	 */
	void unregisterModuleConfiguration(SemanticObject moduleConfiguration);

	/**
	 * ensures that the {@link GIdentifiable.Aggregation.EcucValueCollection} is set, if missing it will be created
	 * automatically
	 * 
	 * @param moduleConfiguration whos 'value' shall be referenced
	 * @deprecated use {@link #registerModuleConfiguration(SemanticObject)} instead
	 */
	@Deprecated
	void addReference(GModuleConfiguration moduleConfiguration);

	/**
	 * ensures that the {@link GIdentifiable.Aggregation.EcucValueCollection} is set, if missing it will be created
	 * automatically
	 * 
	 * @param moduleConfiguration whos 'value' shall be referenced
	 * @deprecated use {@link #registerModuleConfiguration(SemanticObject)} instead
	 */
	@Deprecated
	void addReference(SemanticObject moduleConfiguration);
}
