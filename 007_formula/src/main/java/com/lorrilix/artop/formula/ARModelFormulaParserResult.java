package com.lorrilix.artop.formula;

/**
 * Information regarding a parsing of a model formula
 */
public interface ARModelFormulaParserResult {

  /**
   * @return the model formula parsed value
   */
  Number getValue();

  /**
   * @return the model formula parsed formula
   */
  String getParsedFormulaAsString();

  /**
   * @param numberType
   *
   * @return the new numeric value representation of the same precision
   */
  <E extends Number> E castValueTo(Class<E> numberType);

  /**
   * Representing a {@link ARModelFormulaParserResult} with no return value
   */
  static class NullResult implements ARModelFormulaParserResult {

    /**
     * Keeps the formula text so callers can report what was parsed even without a value. It is
     * null when there was no formula at all.
     */
    private final String formula;

    public NullResult(String formula) {
      this.formula = formula;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lorrilix.artop.formula.ARModelFormulaParserResult#getValue()
     */
    @Override
    public Number getValue() {
      // Always null, so callers must check before unboxing.
      return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lorrilix.artop.formula.ARModelFormulaParserResult#getParsedFormulaAsString()
     */
    @Override
    public String getParsedFormulaAsString() {
      return formula;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lorrilix.artop.formula.ARModelFormulaParserResult#castValueTo(java.lang.Class)
     */
    @Override
    public <E extends Number> E castValueTo(Class<E> numberType) {
      // Null for every requested type.
      return null;
    }
  }

}
