/*
 * Message templates with %s placeholders, which String.format fills with the offending object or
 * types before an exception is raised.
 */
package com.lorrilix.artop.autosar.r40.ecuc;

public class Strings {
	public static final String PARENT_CAN_NOT_CONTAIN_ECUCCONTAINERVALUE = "Parent %s can't contain children of type EcucContainerValue.";
	public static final String WRONG_PARAMETER_TYPE = "Wrong type: %s is not of type %s.";
	public static final String CANNOT_FIND_THE_TEXTUAL_VALUE = "Can't find the textual value of %s.";
	public static final String CANNOT_FIND_DEFAULT_VALUE_OF_STRING = "Can't find the default value of String Parameter Def %s. Variability is not supported yet.";
}
