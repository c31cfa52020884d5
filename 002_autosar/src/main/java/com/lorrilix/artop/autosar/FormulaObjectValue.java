/*
 * Base for number-valued object values whose data may carry a formula expression. Subclasses
 * supply getValue. The typed getters convert that single Number through ARValueUtil, and the
 * boolean view is derived from the long view. Equality and hash code add the formula expression to
 * the parent's comparison of the data.
 */
package com.lorrilix.artop.autosar;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.eclipse.emf.ecore.EObject;

/**
 * Base class for object values of Parameters and Object values of Referrables
 * that can have parametric expressions. Contains utility methods to access
 * the value of the data converted into other number types.
 *
 * @param <D> Type of the object
 */
public abstract class FormulaObjectValue<D extends GARObject> extends AbstractObjectValue<D, Number> implements FormulaExpression, NumberObjectValue {

	protected GFormulaExpression formulaExpression;

	protected FormulaObjectValue(D data, GFormulaExpression formulaExpression) {
		super(data);
		this.formulaExpression = formulaExpression;
	}

	@Override
	public String getShortName() {
		// Data that is not referrable has no short name of its own, so an empty string is returned
		// rather than null.
		String shortName = "";
		EObject data = getData();
		if (data instanceof GReferrable) {
			shortName = ((GReferrable) data).gGetShortName();
		}
		return shortName;
	}

	@Override
	public GFormulaExpression getFormulaExpression() {
		return formulaExpression;
	}

	/**
	 * Returns the existing expression, which may be null; the method is protected and can be
	 * overridden.
	 */
	protected GFormulaExpression getOrCreateFormulaExpression() {
		return getFormulaExpression() ;
	}

	@Override
	public Long getLongValue() {
		// Only the long conversion wraps failures, rethrowing them as an ARException that includes
		// the formula text. The other getters let conversion exceptions pass through unchanged.
		try {
			Number value = getValue();
			return ARValueUtil.convertValue(value, Long.class);
		} catch (Exception e) {
			throw new ARException("Failed to get long value of expression: " + String.valueOf(getFormulaExpression()), e);
		}
	}

	@Override
	public Integer getIntegerValue() {
		Number value = getValue();
		return ARValueUtil.convertValue(value, Integer.class);
	}

	@Override
	public Double getDoubleValue() {
		return ARValueUtil.convertValue(getValue(), Double.class);
	}

	@Override
	public BigInteger getBigIntegerValue() {
		Number value = getValue();
		return ARValueUtil.convertValue(value, BigInteger.class);
	}

	@Override
	public BigDecimal getBigDecimalValue() {
		return ARValueUtil.convertValue(getValue(), BigDecimal.class);
	}
	
	@Override
	public Boolean getBooleanValue() {
		Long longValue = getLongValue();
		// Any non-zero value counts as true: 0 gives false, while 5 or -1 give true. A null long
		// stays null instead of becoming false.
		return longValue == null ? null : longValue != 0;
	}

	protected boolean isFloat() {
		return ARValueUtil.isOfType(getValue(), Float.class);
	}
	
	protected boolean isDouble() {
		return ARValueUtil.isOfType(getValue(), Double.class);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((formulaExpression == null) ? 0 : formulaExpression.hashCode());
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// super.equals already rejects null and objects of a different class, so the class check
		// and cast below cannot fail.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		FormulaObjectValue<D> other = (FormulaObjectValue<D>) obj;
		if (formulaExpression == null) {
			if (other.formulaExpression != null)
				return false;
		} else if (!formulaExpression.equals(other.formulaExpression))
			return false;
		return true;
	}
}
