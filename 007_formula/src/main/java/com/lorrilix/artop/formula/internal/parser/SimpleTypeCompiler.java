/*
 * Turns a pre-compiled literal into a parser result carrying its numeric value and original
 * formula text.
 */
package com.lorrilix.artop.formula.internal.parser;

import com.lorrilix.artop.formula.ARModelFormulaParserException;
import com.lorrilix.artop.formula.ARModelFormulaParserResult;

class SimpleTypeCompiler {

	ARModelFormulaParserResult compile( PreCompileResult preCompileResult ) {
		ARModelFormulaParserResult result;
		// Null, empty or non-literal formulas raise an exception rather than yielding a result.
		if( !preCompileResult.isNumber() ) {
			throw new ARModelFormulaParserException( "The formula string '" + preCompileResult + "' is not a number." );
		}
		Number value = preCompileResult.getValue();
		result = new ARModelFormulaParserResultImpl( value, preCompileResult.getFormulaAsString() );
		return result;
	}

}
