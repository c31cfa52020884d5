package com.lorrilix.artop.autosar;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

/**
 * Implementations wrap a parameter definition and expose its default value formula.
 */
public interface EcucParameterDefWrapper {
	/**
	 * Returns the default value formula for this parameter or <code>null</code> if no default value was set for this parameter 
	 */
	public GFormulaExpression getDefaultValueFormula();
}
