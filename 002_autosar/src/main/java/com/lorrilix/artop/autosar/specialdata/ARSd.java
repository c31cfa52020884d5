package com.lorrilix.artop.autosar.specialdata;

/**
 * <em><b>Special Data</b></em>.
 * <p>
 * Helper interface that is used as kind of an artificial wrapper of a {@link GSD} class.
 * 
 */
public interface ARSd extends ARSpecialDataGidType<ARSd> {

	/**
	 * Return the value of {@link ARSd}.
	 * 
	 * @return the value of {@link ARSd} or {@code null} if none.
	 */
	String getValue();

	/**
	 * Set the value of {@link ARSd}.
	 * 
	 * @param value
	 *            the value to set.
	 * @return this {@link ARSd}
	 */
	ARSd setValue(String value);

	/**
	 * Unsets the value of {@link ARSd}.
	 */
	void unsetValue();

	/**
	 * Indicates whether the value of {@link ARSd} has been set.
	 * 
	 * @return {@code true} if set, {@code false} otherwise.
	 */
	boolean isSetValue();
}
