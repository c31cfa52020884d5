package com.lorrilix.artop.formula;

import com.lorrilix.artop.autosar.ARUtil;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * Utility wrapper for GFormulaExpression that is able to generate a String representation of the model formula.
 *
 * @see #getFormulaExpression() to retrieve the AUTOSAR model formula
 * @see #getFormulaAsString() to retrieve a String representation of the model formula
 */
public class ARFormulaExpression {

  /**
   * Equality and hashing depend only on this field; source is ignored, so two wrappers around the
   * same model formula are equal. The parser relies on this for its cycle set and cache lookups.
   */
  private final GFormulaExpression formulaExpression;
  private GARObject source;
  private String formulaString = null;

  /**
   * Constructor with mandatory formulaExpression
   *
   * @param formulaExpression
   */
  public ARFormulaExpression(GFormulaExpression formulaExpression) {
    super();
    this.formulaExpression = formulaExpression;
  }

  /**
   * @return the AUTOSAR model formula
   */
  public GFormulaExpression getFormulaExpression() {
    return formulaExpression;
  }

  /**
   * @return The AUTOSAR element this ARFormulaExpression is bound to
   */
  public GARObject getSource() {
    return source;
  }

  /**
   * Returns this so it can be chained after the constructor.
   */
  public ARFormulaExpression setSource(GARObject source) {
    this.source = source;
    return this;
  }

  /**
   * @return the String representation of the model formula: the original formula String, where each system constant
   *         is written as {@code sysc(path)} using {@link #toPath(GSwSystemconst)}. The result is computed once and kept.
   */
  public String getFormulaAsString() {
    // Null means not yet computed. The string is built on the first call and then reused, so later
    // edits to the model formula are not reflected. A null formulaExpression yields an empty
    // string, which is kept too.
    if (null == formulaString) {
      final StringBuilder builder = new StringBuilder();
      if (null != formulaExpression) {
        for (FeatureMap.Entry entry : formulaExpression.gGetMixed()) {
          if (entry.getValue() instanceof GSwSystemconst) {
            GSwSystemconst sysconst = (GSwSystemconst) entry.getValue();
            String path = toPath(sysconst);
            // For example, a constant at "/Pkg/Sub/A" is written as "sysc(Pkg.Sub.A)".
            builder.append("sysc(").append(path).append(")");
          } else {
            String value = entry.getValue().toString();
            if (value.length() > 0) {
              builder.append(value);
            }
          }
        }
      }
      this.formulaString = builder.toString();
    }
    return formulaString;
  }

  /**
   * Convert a GSwSystemconst object to String path
   *
   * @param sysconst
   * @return
   */
  protected String toPath(GSwSystemconst sysconst) {
    // Drops one leading slash, then turns every other slash into a dot: "/Pkg/A" becomes "Pkg.A".
    // The replaceAll pattern "/" has no regex meaning, so it matches literally.
    String result = null;
    String rawPath = ARUtil.getPath(sysconst, false);
    // Remove starting slash
    if (rawPath.startsWith("/")) {
      rawPath = rawPath.substring(1);
    }
    // Replace slash with dot
    result = rawPath.replaceAll("/", ".");
    return result;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Uses the same single field as equals, so equal wrappers hash alike.
    result = prime * result + ((formulaExpression == null) ? 0 : formulaExpression.hashCode());
    return result;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ARFormulaExpression other = (ARFormulaExpression) obj;
    if (formulaExpression == null) {
      if (other.formulaExpression != null) {
        return false;
      }
    } else if (!formulaExpression.equals(other.formulaExpression)) {
      return false;
    }
    return true;
  }

  /*
   * (non-Javadoc)
   *
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ARFormulaExpression [");
    sb.append("formulaExpression=");
    sb.append(getFormulaExpression());
    sb.append("-->");
    sb.append(ARUtil.getPathWithResource(getFormulaExpression()));
    sb.append("]");
    return sb.toString();
  }

}
