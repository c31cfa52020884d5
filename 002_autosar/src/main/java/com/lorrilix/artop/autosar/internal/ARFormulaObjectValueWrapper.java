/*
 * Wraps a single-valued formula-expression attribute of a model object so it can be read as a
 * number or boolean and rewritten as a formula. Each read or setFormula call builds a new
 * FormulaObjectValue over the attribute's current expression and forwards to it. The
 * FormulaObjectValue comes from the model's object factory, so nothing is cached between calls.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFormula;
import com.lorrilix.artop.autosar.ARObjectFactory;
import com.lorrilix.artop.autosar.FormulaExpression;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.NumberObjectValue;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.math.BigDecimal;
import java.math.BigInteger;

public class ARFormulaObjectValueWrapper<D extends GARObject, V extends GFormulaExpression> extends
		ARObjectValueWrapper<D, V> implements FormulaExpression, NumberObjectValue {

	private final ARObjectFactory factory;

	public ARFormulaObjectValueWrapper(D object, String attributeName, ARModel model) {
		super(object, attributeName);
		this.factory = model.getObjectFactory();
	}

	/**
	 * Throws ARException when the attribute is unset, because the base wrapper's getValue then
	 * yields null. For example, getLongValue on an object without the expression fails instead of
	 * returning null.
	 */
	private FormulaObjectValue<D> createFormulaObjectValue() {
		GFormulaExpression gfe = getFormulaExpression();
		if (gfe == null) {
			throw new ARException(String.format("Cannot create a FormulaObjectValue because attribute %s is not set for object %s", attributeName, getData()));
		}
		return factory.createFormulaObjectValue(getData(), gfe);
	}

	@Override
	public Long getLongValue() {
		return createFormulaObjectValue().getLongValue();
	}

	@Override
	public Integer getIntegerValue() {
		return createFormulaObjectValue().getIntegerValue();
	}

	@Override
	public Double getDoubleValue() {
		return createFormulaObjectValue().getDoubleValue();
	}

	@Override
	public BigInteger getBigIntegerValue() {
		return createFormulaObjectValue().getBigIntegerValue();
	}

	@Override
	public BigDecimal getBigDecimalValue() {
		return createFormulaObjectValue().getBigDecimalValue();
	}

	@Override
	public Boolean getBooleanValue() {
		return createFormulaObjectValue().getBooleanValue();
	}

	@Override
	public GFormulaExpression getFormulaExpression() {
		// must be a GFormulaExpression, see generics declaration
		return (GFormulaExpression) getValue();
	}

	/**
	 * The formula is written into the expression object the attribute already holds. An unset
	 * attribute is rejected here rather than created.
	 */
	@Override
	public void setFormula(ARModelFormula value) {
		createFormulaObjectValue().setFormula(value);
	}

	@Override
	public void setFormula(String formula) {
		createFormulaObjectValue().setFormula(formula);
	}
}
