package com.lorrilix.artop.autosar;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

/**
 * Exposes the formula behind a value. It can be set either from formula text or from a model
 * formula holding the referenced object.
 */
public interface FormulaExpression {	
	/**
	 * Returns the {@link GFormulaExpression}.
	 * 
	 * @return the {@link GFormulaExpression}.
	 */
	GFormulaExpression getFormulaExpression();
	
	/**
	 * Set a {@link GFormulaExpression} instance with the given formula.
	 * 
	 * @param formula the formula to set.
	 */
	void setFormula(String formula);

	/**
	 * Set a {@link ARModelFormula} instance with the referenced object.
	 * 
	 * @param formula the formula to set.
	 */
	void setFormula(ARModelFormula formula);
}
