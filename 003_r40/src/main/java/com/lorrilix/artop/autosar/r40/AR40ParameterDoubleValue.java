package com.lorrilix.artop.autosar.r40;

import autosar40.ecucdescription.EcucNumericalParamValue;

import com.lorrilix.artop.autosar.ARModelFormula;
import com.lorrilix.artop.autosar.ARValueUtil;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.ParameterDoubleValue;
import com.lorrilix.artop.formula.ARFormulaExpression;
import com.lorrilix.artop.formula.ARModelFormulaBuilder;
import com.lorrilix.artop.formula.ARModelFormulaParser;
import com.lorrilix.artop.formula.ARModelFormulaParserFactory;
import com.lorrilix.artop.formula.ARModelFormulaParserResult;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

/**
 * An abstraction of an <em><b>Parameter Double Value</b></em> object.
 * 
 * @see EcucNumericalParamValue
 */
public class AR40ParameterDoubleValue extends ParameterDoubleValue<EcucNumericalParamValue>
{

	private final AR40ObjectFactory factory;
	private final ARModelFormulaParser parser;

	/**
	 * Creates a new <code>AR40ParameterDoubleValue</code> that wraps an {@link EcucNumericalParamValue}.
	 * 
	 * @param type
	 *            The underlying {@link EcucNumericalParamValue}
	 */
	public AR40ParameterDoubleValue(AR40ObjectFactory factory, EcucNumericalParamValue type)
	{
		super(type);
		this.factory = factory;
		// The parser for the model's project is fetched once here and reused for every value and
		// default read.
		parser = ARModelFormulaParserFactory.INSTANCE.getParser(factory.model.getProject());
	}

	public Double getValue()
	{
		// The formula is wrapped with this parameter as its source before parsing; the parser
		// result is then cast to Double.
		ARModelFormulaParserResult result = parser.parse(new ARFormulaExpression(getDataWrapper().getFormulaExpression()).setSource(getData()));
		return result.castValueTo(Double.class);
	}

	/**
	 * Sets the value of this double parameter.
	 * <p>
	 * Note: the value is set by setting the formula to describe the value in an object-oriented way.
	 * </p>
	 * 
	 * @param value
	 *            The new value to set.
	 */
	@Override
	public void _setValue(Double value)
	{
		// The conversion to formula text, including the handling of null, is left entirely to
		// ARValueUtil.getDoubleAsString.
		getDataWrapper().setFormula(ARValueUtil.getDoubleAsString(value));
	}

	public Double getDefaultValue()
	{
		GFormulaExpression formulaExpression = getDefaultDataFormula(factory);
		// The default formula is parsed with the same source as the current value, so both are
		// resolved in the same context.
		ARModelFormulaParserResult result = parser.parse(new ARFormulaExpression(formulaExpression).setSource(getData()));
		return result.castValueTo(Double.class);
	}

	private FormulaObjectValue<EcucNumericalParamValue> getDataWrapper()
	{
		return factory.createFormulaObjectValue(getData());
	}

	public GFormulaExpression getFormulaExpression()
	{
		return getDataWrapper().getFormulaExpression();
	}

	/**
	 * Sets the arithmetic formula modeling the value of this double parameter in an object-oriented way.
	 * 
	 * @param value
	 *            The formula expression to set.
	 */
	public void setFormula(ARModelFormula value)
	{
		getDataWrapper().setFormula(value);
	}

	/**
	 * Sets the arithmetic formula modeling the value of this double parameter in an object-oriented way from a string.
	 * 
	 * @param formula
	 *            The formula to set.
	 */
	public void setFormula(String formula)
	{
		setFormula(new ARModelFormulaBuilder(formula));
	}

}
