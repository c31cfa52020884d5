package com.lorrilix.artop.autosar.r40;

import autosar40.ecucdescription.EcucTextualParamValue;

import com.lorrilix.artop.autosar.ParameterEnumerationValue;

import java.util.logging.Logger;

/**
 * An abstraction of an <em><b>Parameter Enumeration Value</b></em> object.
 * 
 * @see EcucTextualParamValue
 */
public class AR40ParameterEnumerationValue extends ParameterEnumerationValue<EcucTextualParamValue>
{

	protected final static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar.r40");

	/**
	 * Creates a new <code>AR40ParameterEnumerationValue</code> that wraps an {@link EcucTextualParamValue}.
	 * 
	 * @param data
	 *            The underlying {@link EcucTextualParamValue}
	 */
	public AR40ParameterEnumerationValue(EcucTextualParamValue data)
	{
		super(data);
	}

	public String getValue()
	{
		return AR40Util.getValueAsString(getData());
	}

	@Override
	protected void _setValue(String value)
	{
		// The value is written first and validate() runs afterwards, so validation always sees the
		// new value.
		getData().setValue(value);
		validate();
	}

	public String getDefaultValue()
	{
		// Returns null, after a logged warning, when the parameter has no definition.
		return AR40Util.getDefaultValueAsString(getData());
	}

}
