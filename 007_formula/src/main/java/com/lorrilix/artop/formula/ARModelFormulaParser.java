package com.lorrilix.artop.formula;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

/**
 * Evaluates a model formula string
 */
public interface ARModelFormulaParser {

  /**
   * @param formulaExpression
   *
   * @return the result of evaluating the given formula, or a result without value if there is no formula. The computed results are kept in a cache, so a formula
   *         is evaluated only the first time it is parsed.
   * @throws ARModelFormulaParserException if the formula cannot be evaluated
   */
  ARModelFormulaParserResult parse(GFormulaExpression formulaExpression);

  /**
   * @param formulaExpression
   *
   * @return the result of evaluating {@code formulaExpression.getFormulaAsString()}, or a result without value if there is no formula. The computed results are kept
   *         in a cache, so a formula is evaluated only the first time it is parsed.
   * @throws ARModelFormulaParserException if the formula cannot be evaluated
   */
  ARModelFormulaParserResult parse(ARFormulaExpression formulaExpression);
}
