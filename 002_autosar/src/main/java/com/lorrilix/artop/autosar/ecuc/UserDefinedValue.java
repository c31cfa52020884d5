package com.lorrilix.artop.autosar.ecuc;

/**
 * Wrapper class for a synhtethic value, that will substitute commonly used default value in case of Artop. It does not
 * apry if in deeper levels (containers) or inner class (parameters) a value for a configuration parameter should be
 * sourced from a elsewhere than from a particular place.
 */
public interface UserDefinedValue {

	/**
	 * Value of a configuration element. The class of the configuration element depends on the caller.
	 * 
	 * @param <T>
	 *            class of the configuration parameter for which the value is to be generated
	 * @return {@link Object} representation of the value
	 */
	<T> T getValue();

}
