package com.lorrilix.artop.autosar.specialdata;

/**
 * <em><b>Special Data Group Caption</b></em>.
 * <p>
 * Helper interface that is used as kind of an artificial wrapper of a {@link GSDGCAPTION} class.
 * 
 */
public interface ARSdgCaption extends ARSpecialDataType {

	/**
	 * The short name of the special data group.
	 * 
	 * @return short name of the special data group.
	 */
	String getShortName();

	/**
	 * The short name of the special data group.
	 * 
	 * @param shortName
	 *            short name of the special data group to set.
	 * @return this {@link ARSdgCaption}
	 */
	ARSdgCaption setShortName(String shortName);
}
