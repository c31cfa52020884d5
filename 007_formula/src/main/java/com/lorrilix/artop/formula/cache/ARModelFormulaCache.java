package com.lorrilix.artop.formula.cache;

import com.lorrilix.artop.autosar.cache.ARCache;
import com.lorrilix.artop.formula.ARModelFormulaParserResult;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

/**
 * Interface for the cache where evaluation results of {@link GFormulaExpression} are kept.
 *
 */
public interface ARModelFormulaCache extends ARCache {

  /**
   * @param formula
   *
   * @return the cached {@link ARModelFormulaParserResult} associated of the given GFormulaExpression. Returns <code>null</code> if no result is in the cache for the given
   *         GFormulaExpression.
   */
  ARModelFormulaParserResult get(GFormulaExpression formula);

  /**
   * @param formula
   * @param value
   *
   * @return the old value associated to the given GFormulaExpression.
   */
  ARModelFormulaParserResult put(GFormulaExpression formula, ARModelFormulaParserResult value);

  /**
   * @param formula
   *
   * @return the old {@link ARModelFormulaParserResult} associated to the given GFormulaExpression and removed it from the cache.
   */
  ARModelFormulaParserResult remove(GFormulaExpression formula);

}
