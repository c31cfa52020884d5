/*
 * Classifies a formula's text as a literal before any full parsing: the constructor matches the
 * whole string against one regular expression and, by which capture group matched, converts hex,
 * octal, binary, integer, decimal, exponent, NaN, infinity or true/false text into the narrowest
 * of Long, BigInteger, Double, BigDecimal or Integer. Null or empty text sets isNull instead, and
 * text matching no branch leaves the value null, which isNumber reports as false.
 */
package com.lorrilix.artop.formula.internal.parser;

import com.lorrilix.artop.formula.ARFormulaExpression;
import com.lorrilix.artop.formula.ARModelFormulaParserException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class  PreCompileResult {

  /**
   * Bounds for useDoubleIfPossible: a decimal whose magnitude is at most Double.MAX_VALUE becomes
   * a double, anything larger stays a BigDecimal.
   */
  private static final BigDecimal       maxDouble        = BigDecimal.valueOf( Double.MAX_VALUE ).add( BigDecimal.valueOf( 0.0 ) );
  private static final BigDecimal       minDouble        = BigDecimal.valueOf( -Double.MAX_VALUE ).add( BigDecimal.valueOf( 0.0 ) );

  private final static BigInteger       maxLong          = BigInteger.valueOf( Long.MAX_VALUE );
  private final static BigInteger       minLong          = BigInteger.valueOf( Long.MIN_VALUE );

  /**
   * Alternatives are tried against the whole string by matches(); the trailing numbers are
   * capture-group indexes counted by opening parenthesis. The integer part may be empty, so "e5"
   * or ".5" reach the decimal branch, and octal needs a digit after the leading 0, so "0" alone is
   * an integer. Only true and false ignore case.
   */
  private final static String           numberPatternString    =
      "^((0[xX][0-9a-fA-F]+)"         // 1 = 2->hex, 3->octal, 4->binary:
    + "|(0[0-7]+)"
    + "|(0[bB][0-1]+))"
    + "|((([+\\-]?[0-9]*)?"         // 7 = integer
    + "(\\.[0-9]+)?"                // 8 = decimal
    + "([eE][+\\-]?[0-9]+)?))"      // 9 = exponent
    + "|((NaN)|(INF)|(\\-INF))"     // 11 = nan    12 = inf    13 = -inf
    + "|((?i)(true)|(?i)(false))$"; // 15 = true,  16 = false

  /**
   * These must stay in step with the group numbering of numberPatternString; adding a parenthesis
   * there shifts every later index.
   */
  private final static int                 HEX_VALUE = 2;
  private final static int               OCTAL_VALUE = 3;
  private final static int              BINARY_VALUE = 4;
  private final static int             INTEGER_VALUE = 7;
  private final static int             DECIMAL_VALUE = 8;
  private final static int            EXPONENT_VALUE = 9;
  private final static int                 NAN_VALUE = 11;
  private final static int        POSITIVE_INF_VALUE = 12;
  private final static int        NEGATIVE_INF_VALUE = 13;
  private final static int        BOOLEAN_TRUE_VALUE = 15;
  private final static int       BOOLEAN_FALSE_VALUE = 16;

  private final static Pattern   numberPattern = Pattern.compile( numberPatternString );
  /**
   * Stays null when the text is empty or not a recognized literal.
   */
  private Number                        value;

  private final ARFormulaExpression formulaExpression;
  private boolean                   isNull   = false;

  /**
   * A constructor that takes an expression.
   */
  public PreCompileResult( ARFormulaExpression formulaExpression ) {
    this.formulaExpression = formulaExpression;
    
    String formulaString = formulaExpression.getFormulaAsString();
    // Null or empty text is flagged separately, so callers can tell a missing formula from one
    // that is not a number; in both cases value stays null.
    if (formulaString == null || formulaString.isEmpty()) {
      this.isNull = true;
    }
    
    if (!isNull) {
      value = evaluate( formulaString );
    }
  }

  // Returns null when the text is not a recognized number literal
  private Number evaluate( String number ) {
    Matcher numberMatcher = numberPattern.matcher( number );
    Number value = null;
    if ( numberMatcher.matches() ) {
      // Group 1 wraps the three prefixed forms; skipChars strips the prefix before parsing in the
      // chosen base, e.g. "017" drops one char and reads "17" in base 8 as 15, "0x1F" drops two
      // and gives 31.
      if ( numberMatcher.group( 1 ) != null ) {
        int base = 10;
        int skipChars = 0;

        if( numberMatcher.group( HEX_VALUE ) != null ) {
          base = 16;
          skipChars = 2;
        } else if( numberMatcher.group( OCTAL_VALUE ) != null ) {
          base = 8;
          skipChars = 1;
        } else if( numberMatcher.group( BINARY_VALUE ) != null ) {
          base = 2;
          skipChars = 2;
        } else {
          throw new ARModelFormulaParserException( "Unknown value type " + numberMatcher );
        }

        BigInteger value0 = new BigInteger( number.substring( skipChars ), base );
        // A value above Long.MAX_VALUE, such as 0xFFFFFFFFFFFFFFFF, stays a BigInteger.
        value             = useLongIfPossible( value0 );

      } else if( numberMatcher.group( INTEGER_VALUE ) != null && numberMatcher.group( DECIMAL_VALUE ) == null && numberMatcher.group( EXPONENT_VALUE ) == null ) {
        // Text too long for a long, like twenty nines, falls back to BigInteger in the catch.
        try {
          value = Long.valueOf( number );
        } catch( NumberFormatException e ) {
          // A lone sign has no digits and is not a number, so value stays null.
          value = number.length() > 1 ? new BigInteger( number ) : null;
        }

      } else if( numberMatcher.group( DECIMAL_VALUE ) != null || numberMatcher.group( EXPONENT_VALUE ) != null ) {
        // BigDecimal needs a digit before an exponent, so a missing integer part gets a leading
        // zero: "e5" becomes "0e5", which is 0.
        if( numberMatcher.group( INTEGER_VALUE ) == null || numberMatcher.group( INTEGER_VALUE ).length() == 0 ) {
          number = "0" + number;
        }

        BigDecimal value0 = new BigDecimal( number );
        // The double is parsed from the text rather than from value0; "1e400" exceeds
        // Double.MAX_VALUE and is kept as a BigDecimal.
        value             = useDoubleIfPossible( value0, number );

      } else if( numberMatcher.group( NAN_VALUE ) != null ) {
        value = Double.NaN;
      } else if( numberMatcher.group( POSITIVE_INF_VALUE ) != null ) {
        value = Double.POSITIVE_INFINITY;
      } else if( numberMatcher.group( NEGATIVE_INF_VALUE ) != null ) {
        value = Double.NEGATIVE_INFINITY;
      } else if( numberMatcher.group( BOOLEAN_TRUE_VALUE ) != null ) {
        // Booleans become Integer 1 and 0 by autoboxing.
        value = 1;
      } else if( numberMatcher.group( BOOLEAN_FALSE_VALUE ) != null ) {
        value = 0;
      } else {
        throw new ARModelFormulaParserException( "Found an unknown number >" + number + "<" );
      }
    }
    return value;
  }

  // Only used for debugging purpose
  @SuppressWarnings({"unused"})
  private void dumpMatchResult( Matcher numberMatcher, String number ) {
    System.out.println();
    System.out.println( number );
    for( int i = 0; i < numberMatcher.groupCount(); i++ ) {
      System.out.println( i + ": " + numberMatcher.group( i ) );
    }
    System.out.println();
  }

  private Number useLongIfPossible( BigInteger value0 ) {
    Number value;
    if( maxLong.compareTo( value0 ) >= 0 && minLong.compareTo( value0 ) <= 0 ) {
      value = Long.valueOf( value0.longValue() );
    } else {
      value = value0;
    }
    return value;
  }

  private Number useDoubleIfPossible( BigDecimal value0, String number ) {
    Number value;
    if( maxDouble.compareTo( value0 ) >= 0 && minDouble.compareTo( value0 ) <= 0 ) {
      value = Double.parseDouble( number );
    } else {
      value = value0;
    }
    return value;
  }

  public boolean isNumber() {
    // False both for unmatched text and for null or empty formulas.
    return null == getValue() ? false : true;
  }

  public Number getValue() {
    return value;
  }

  public String getFormulaAsString() {
    return formulaExpression.getFormulaAsString();
  }

  /**
   * @return the formulaExpression
   */
  ARFormulaExpression getFormulaExpression() {
    return formulaExpression;
  }

  public boolean isNull() {
    return isNull;
  }
  
  @Override
  public String toString() {
    return "PreCompileResult [formulaExpression=" + formulaExpression + ", number=" + getValue() + "]";
  }
}
