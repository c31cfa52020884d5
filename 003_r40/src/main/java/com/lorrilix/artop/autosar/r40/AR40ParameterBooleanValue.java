package com.lorrilix.artop.autosar.r40;

import autosar40.ecucdescription.EcucNumericalParamValue;

import com.lorrilix.artop.autosar.ARModelFormula;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.ParameterBooleanValue;
import com.lorrilix.artop.formula.ARModelFormulaBuilder;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

/**
 * An abstraction of an <em><b>Parameter Boolean Value</b></em> object.
 * 
 * @see EcucNumericalParamValue
 */
public class AR40ParameterBooleanValue extends ParameterBooleanValue<EcucNumericalParamValue>
{

	private final AR40ObjectFactory factory;

	/**
	 * Creates a new <code>AR40ParameterBooleanValue</code> that wraps an {@link EcucNumericalParamValue}.
	 * 
	 * @param data
	 *            The underlying {@link EcucNumericalParamValue}
	 */
	public AR40ParameterBooleanValue(AR40ObjectFactory factory, EcucNumericalParamValue data)
	{
		super(data);
		this.factory = factory;
	}

	public Boolean getValue()
	{
		// The stored formula is evaluated as a Boolean each time; nothing is cached, so a changed
		// formula shows up on the next read.
		return evaluateFormula(getFormulaExpression());
	}

	private Boolean evaluateFormula(GFormulaExpression formulaExpression)
	{
		// A new formula wrapper is built for every evaluation, so this object keeps no evaluation
		// state between calls.
		FormulaObjectValue<EcucNumericalParamValue> formulaObjectValue = factory.createFormulaObjectValue(getData(), formulaExpression);
		return formulaObjectValue.getBooleanValue();
	}

	/**
	 * Sets the value of this boolean parameter.
	 * <p>
	 * Note: the value is set by setting the formula to describe the value in an object-oriented way.
	 * </p>
	 * 
	 * @param value
	 *            The new value to set.
	 */
	@Override
	public void _setValue(Boolean value)
	{
		// Null is passed on as a null formula; any other value is stored as the text "true" or
		// "false" from Boolean.toString.
		getDataWrapper().setFormula((value != null) ? value.toString() : null);
	}

	public Boolean getDefaultValue()
	{
		// The default formula comes from the definition but is evaluated against this parameter's
		// data, the same way as the current value.
		GFormulaExpression formulaExpression = getDefaultDataFormula(factory);
		return evaluateFormula(formulaExpression);
	}

	public GFormulaExpression getFormulaExpression()
	{
		return getDataWrapper().getFormulaExpression();
	}

	/**
	 * Sets the arithmetic formula modeling the value of this Boolean parameter in an object-oriented way.
	 * 
	 * @param value
	 *            The formula expression to set.
	 */
	public void setFormula(ARModelFormula value)
	{
		getDataWrapper().setFormula(value);
	}

	private FormulaObjectValue<EcucNumericalParamValue> getDataWrapper()
	{
		return factory.createFormulaObjectValue(getData());
	}

	/**
	 * Sets the arithmetic formula modeling the value of this Boolean parameter in an object-oriented way from a string.
	 *
	 * @param formula
	 *            The formula to set.
	 */
	public void setFormula(String formula)
	{
		setFormula(new ARModelFormulaBuilder(formula));
	}

}
