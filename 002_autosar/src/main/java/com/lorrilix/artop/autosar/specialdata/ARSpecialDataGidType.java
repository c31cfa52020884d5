package com.lorrilix.artop.autosar.specialdata;

/**
 * Helper interface to type the generic <code>gid</code> supported by the special data group {@link ARSdg} and
 * the {@link ARSd}
 * 
 */
public interface ARSpecialDataGidType<T extends ARSpecialDataType> extends ARSpecialDataType {

	/**
	 * Return the global identifier used to toggle easy access to the identifier used in the TPS database
	 * 
	 * @return the global identifier or {@code null} if not set.
	 */
	String getGid();

	/**
	 * Set the global identifier for this artificial wrapper
	 * 
	 * @return this type
	 */
	T setGid(String gid);

	/**
	 * Unsets the global identifier for this artificial wrapper
	 */
	void unsetGid();

	/**
	 * Indicates whether the global identifier has been set.
	 * 
	 * @return <code>true</code> if set, <code>false</code> otherwise.
	 */
	boolean isSetGid();
}
