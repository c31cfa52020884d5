package com.lorrilix.artop.autosar.r40;

import autosar40.ecucdescription.EcucTextualParamValue;

import com.lorrilix.artop.autosar.ParameterStringValue;

/**
 * An abstraction of an <em><b>Parameter String Value</b></em> object.
 * 
 * @see EcucTextualParamValue
 */
public class AR40ParameterStringValue extends ParameterStringValue<EcucTextualParamValue>
{

	/**
	 * Creates a new <code>AR40ParameterStringValue</code> that wraps an {@link EcucTextualParamValue}.
	 * 
	 * @param data
	 *            The underlying {@link EcucTextualParamValue}
	 */
	public AR40ParameterStringValue(EcucTextualParamValue data)
	{
		super(data);
	}

	public String getValue()
	{
		// Returns null, after a logged warning, when no value is set.
		return AR40Util.getValueAsString(getData());
	}

	@Override
	public void _setValue(String value)
	{
		// Stored as given; unlike the enumeration value, no validate() call follows the write.
		getData().setValue(value);
	}

	public String getDefaultValue()
	{
		return AR40Util.getDefaultValueAsString(getData());
	}

}
