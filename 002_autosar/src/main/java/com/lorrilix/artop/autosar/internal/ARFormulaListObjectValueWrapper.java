/*
 * Wraps one formula-expression element of a list-valued attribute so it can be read as a number or
 * boolean and rewritten as a formula. Each getter and each setFormula call builds a new
 * FormulaObjectValue over the wrapped element and forwards to it. The FormulaObjectValue comes
 * from the model's object factory, which the constructor captures. Equality is that of the list
 * wrapper, limited to other formula list wrappers.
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

public class ARFormulaListObjectValueWrapper<D extends GARObject, V extends GFormulaExpression> extends ARListObjectValueWrapper<D, V> implements FormulaExpression, NumberObjectValue {
	private final ARObjectFactory factory;

	public ARFormulaListObjectValueWrapper(D data, String attributeName, V value, ARModel model) {
		super(data, attributeName, value);
		this.factory = model.getObjectFactory();
	}

	/**
	 * The element is fixed at construction, so this throws ARException only when a null element
	 * was wrapped. The message names the attribute and the owning object.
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

	/**
	 * Returns the list element given to the constructor, unlike the single-valued variant, which
	 * reads the attribute through its value setter.
	 */
	@Override
	public GFormulaExpression getFormulaExpression() {
		// must be a GFormulaExpression, see generics declaration
		return (GFormulaExpression) getValue();
	}

	@Override
	public void setFormula(ARModelFormula value) {
		createFormulaObjectValue().setFormula(value);
	}

	@Override
	public void setFormula(String formula) {
		createFormulaObjectValue().setFormula(formula);
	}

	/**
	 * Kept equal to the list wrapper's hash so it stays consistent with equals, which compares no
	 * further fields.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (!(obj instanceof ARFormulaListObjectValueWrapper)) {
			return false;
		}

		return true;
	}
}
