/*
 * Error raised when a formula cannot be evaluated; methods that declare no throws clause throw it,
 * so the compiler treats it as unchecked.
 */
package com.lorrilix.artop.formula;

import com.lorrilix.artop.autosar.ARException;

/**
 * Represents an error while parsing a GFormulaExpression
 */
public class ARModelFormulaParserException extends ARException {

  private static final long serialVersionUID = 1L;

  public ARModelFormulaParserException() {
    super();
  }

  public ARModelFormulaParserException(String message, Throwable cause) {
    super(message, cause);
  }

  public ARModelFormulaParserException(String message) {
    super(message);
  }

  public ARModelFormulaParserException(Throwable cause) {
    super(cause);
  }
}
