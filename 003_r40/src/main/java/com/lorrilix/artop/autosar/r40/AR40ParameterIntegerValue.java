package com.lorrilix.artop.autosar.r40;

import autosar40.ecucdescription.EcucNumericalParamValue;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModelFormula;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.ParameterIntegerValue;
import com.lorrilix.artop.formula.ARFormulaExpression;
import com.lorrilix.artop.formula.ARModelFormulaBuilder;
import com.lorrilix.artop.formula.ARModelFormulaParser;
import com.lorrilix.artop.formula.ARModelFormulaParserFactory;
import com.lorrilix.artop.formula.ARModelFormulaParserResult;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

import java.math.BigInteger;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sphinx.emf.util.WorkspaceEditingDomainUtil;
import org.eclipse.sphinx.emf.util.WorkspaceTransactionUtil;

/**
 * An abstraction of an <em><b>Parameter Integer Value</b></em> object.
 * 
 * @see EcucNumericalParamValue
 */
public class AR40ParameterIntegerValue extends ParameterIntegerValue<EcucNumericalParamValue>
{

	private final AR40ObjectFactory factory;
	private final ARModelFormulaParser parser;

	/**
	 * Creates a new <code>AR40ParameterIntegerValue</code> that wraps an {@link EcucNumericalParamValue}.
	 * 
	 * @param type
	 *            The underlying {@link EcucNumericalParamValue}
	 */
	public AR40ParameterIntegerValue(AR40ObjectFactory factory, EcucNumericalParamValue type)
	{
		super(type);
		this.factory = factory;
		// The parser for the model's project is fetched once here and reused for every read.
		parser = ARModelFormulaParserFactory.INSTANCE.getParser(factory.getModel().getProject());
	}

	@Override
	public Integer getValue()
	{
		ARModelFormulaParserResult result = parser.parse(new ARFormulaExpression(getDataWrapper().getFormulaExpression()).setSource(getData()));
		// Cast to Integer; getBigValue parses the same formula but casts the result to BigInteger
		// instead.
		return result.castValueTo(Integer.class);
	}

	private FormulaObjectValue<EcucNumericalParamValue> getDataWrapper()
	{
		return factory.createFormulaObjectValue(getData());
	}

	/**
	 * Sets the value of this integer parameter.
	 * <p>
	 * Note: the value is set by setting the formula to describe the value in an object-oriented way.
	 * </p>
	 * 
	 * @param value
	 *            The new value to set.
	 */
	@Override
	public void _setValue(Integer value)
	{
		// Null is passed on as a null formula; any other value is stored as its decimal text, for
		// example 42 becomes "42".
		getDataWrapper().setFormula((value != null) ? value.toString() : null);
	}

	public Integer getDefaultValue()
	{
		GFormulaExpression formulaExpression = getDefaultDataFormula(factory);
		ARModelFormulaParserResult result = parser.parse(new ARFormulaExpression(formulaExpression).setSource(getData()));
		return result.castValueTo(Integer.class);
	}

	public BigInteger getBigValue()
	{
		ARModelFormulaParserResult result = parser.parse(new ARFormulaExpression(getDataWrapper().getFormulaExpression()).setSource(getData()));
		return result.castValueTo(BigInteger.class);
	}

	public BigInteger getBigDefaultValue()
	{
		GFormulaExpression formulaExpression = getDefaultDataFormula(factory);
		ARModelFormulaParserResult result = parser.parse(new ARFormulaExpression(formulaExpression).setSource(getData()));
		return result.castValueTo(BigInteger.class);
	}

	/**
	 * Unlike _setValue, this write runs inside a write transaction on the data's editing domain. A
	 * cancelled or failed transaction is rethrown as ARException, which needs no throws clause
	 * here.
	 */
	protected void setBigValue(BigInteger value)
	{
		TransactionalEditingDomain transactionalEditingDomain = WorkspaceEditingDomainUtil.getEditingDomain(this.getData());
		try
		{
			// "SetBigValue" is the label given to the transaction.
			WorkspaceTransactionUtil.executeInWriteTransaction(transactionalEditingDomain, new Runnable() {
				@Override
				public void run()
				{
					// Null is passed on as a null formula; any other value is stored as its full
					// decimal text.
					getDataWrapper().setFormula((value != null) ? value.toString() : null);
				}
			}, "SetBigValue");
		}
		catch (OperationCanceledException ex)
		{
			throw new ARException(ex);
		}
		catch (ExecutionException ex)
		{
			throw new ARException(ex);
		}
	}

	public GFormulaExpression getFormulaExpression()
	{
		return getDataWrapper().getFormulaExpression();
	}

	/**
	 * Sets the arithmetic formula modeling the value of this integer parameter in an object-oriented way.
	 * 
	 * @param value
	 *            The formula expression to set.
	 */
	public void setFormula(ARModelFormula value)
	{
		getDataWrapper().setFormula(value);
	}

	@Override
	public String toString()
	{
		// Uses the BigInteger value so that numbers outside the int range print in full; prints
		// the text "null" when no value is parsed.
		return (getBigValue() != null) ? getBigValue().toString() : "null"; //$NON-NLS-1$
	}

	/**
	 * Sets the arithmetic formula modeling the value of this integer parameter in an object-oriented way from a string.
	 * 
	 * @param formula
	 *            The formula to set.
	 */
	public void setFormula(String formula)
	{
		setFormula(new ARModelFormulaBuilder(formula));
	}

}
