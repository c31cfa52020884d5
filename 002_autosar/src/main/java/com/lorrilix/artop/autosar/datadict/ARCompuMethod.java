package com.lorrilix.artop.autosar.datadict;

/**
 * Interface defining all operations for a CompuMethod as part of the semantic modeling of a SwDataDef
 *
 */
public interface ARCompuMethod {

	/**
	 * Convert the given physical object to the internal (target) object
	 * 
	 * See {@link #convertInternalToPhys(Number)} for its reverse behavior
	 * 
	 * @param genericalValue the physical object to convert to internal
	 * @return the internal object
	 * @throws IllegalArgumentException for the special case the value has the valid format but its type is not supported
	 */
	Number convertPhysToInternal(Object genericalValue);

	/**
	 * Convert the given internal (target) object to its physical representation
	 * 
	 * See {@link #convertPhysToInternal(Object)} for its reverse behavior
	 * 
	 * @param targetValue the target specific object to convert
	 * @return the physical object
	 * @param <T> autom. casted to the corresponding instance
	 * @throws IllegalArgumentException for the special case the value has the valid format but its type is not supported
	 */
	<T> T convertInternalToPhys(Number targetValue);

	/**
	 * whether it is possible to convert from physical to internal
	 * 
	 * @return true if possible
	 */
	boolean canConvertPhysToInternal();

	/**
	 * whether it is possible to convert from internal to physical
	 * 
	 * @return true if possible
	 */
	boolean canConvertInternalToPhys();

	/**
	 * 
	 * @return the category of this compu method
	 */
	String getCategory();

}
