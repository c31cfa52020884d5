package com.lorrilix.artop.autosar.datadict;

/**
 * Interface defining all operations for a Compu object as part of a compu method
 *
 */
public interface ARCompu {

	/**
	 * Convert the given target specific object to a generic/abstract object
	 * 
	 * See {@link #reverseConvert(Object)} for its reverse behavior
	 * 
	 * @param targetValue the target specific object to convert
	 * @return the abstract object
	 * @param <T> autom. casted to the corresponding instance
	 * @throws IllegalArgumentException for the special case the value has the valid format but its type is not supported
	 */
	<T> T convert(Object targetValue);

	/**
	 * Convert the given generic/abstract object to a target specific object
	 * 
	 * See {@link #convert(Object)} for its reverse behavior
	 * 
	 * @param genericalValue the generic object to convert to target specific
	 * @return the target specific object
	 * @throws IllegalArgumentException for the special case the value has the valid format but its type is not supported
	 */
	<T> T reverseConvert(Object genericalValue);
}
