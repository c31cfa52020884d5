/*
 * Evaluates a non-numeric formula string with the Xtext-based formula parser: it gathers the
 * system constants embedded in the expression into a fresh evaluation context, parses the string
 * against that context and evaluates the parsed expression to a number.
 */
package com.lorrilix.artop.formula.internal.parser;

import com.lorrilix.artop.formula.ARModelFormulaParserException;
import com.lorrilix.artop.formula.ARModelFormulaParserResult;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.util.GAutosarPackage;

import java.util.Arrays;

import org.artop.artext.formula.formula.Formula;
import org.artop.artext.formula.util.FormulaStringParser;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

class ARTextCompiler {

  /**
   * Lets the string parser treat references as system constants; the static block below registers
   * the setup using ARFormulaScopeProvider once, when the class is initialised, before any
   * instance builds a parser.
   */
  private static final EClass GSWSYSTEMCONST_ECLASS = GAutosarPackage.eINSTANCE.getEClass("GSwSystemconst");

  static {
    // perform XText setup static initialization
    ARFormulaStandaloneSetup.doSetup();
  }

  private final FormulaStringParser parser;
  private final IProject project;
  protected DefaultEvaluationContext<? extends EObject> defaultContext;

  ARTextCompiler(IProject project) {
    this.parser = new FormulaStringParser(GSWSYSTEMCONST_ECLASS);
    this.project = project;
  }

  protected ARModelFormulaParserResult compile(GAUTOSAR root, PreCompileResult precompileResult) {
    ARModelFormulaParserResult result;
    String formulaString = precompileResult.getFormulaAsString();
    try {
      // Replace the words "true" and "false" (not parts of names) with numeric values 1 and 0
      formulaString = formulaString.replaceAll("\\btrue\\b", "1").replaceAll("\\bfalse\\b", "0");
      // The words were rewritten only where whole: "x = true" becomes "x = 1" while "trueFlag"
      // stays, and the rewritten string is what the result reports.
      final Number valueResult = _compileARTextParser(root, formulaString, precompileResult);
      result = new ARModelFormulaParserResultImpl(valueResult, formulaString);
    } catch (ARModelFormulaParserException e) {
      throw e;
    } catch (Exception e) {
      throw new ARModelFormulaParserException(e).setAffectedObjects(Arrays.asList(precompileResult, root));
    }
    return result;
  }

  private Number _compileARTextParser(GAUTOSAR root, String formulaString, PreCompileResult precompileResult) {
    // A new context per call, with the model root as its context object, so constants collected
    // for one formula are not seen by another.
    DefaultEvaluationContext<?> evaluationContext = new DefaultEvaluationContext<>(root, project);
    if (precompileResult.getFormulaExpression() != null) {
      final GFormulaExpression expression = precompileResult.getFormulaExpression().getFormulaExpression();
      if (expression != null) {
        final FeatureMap mixed = expression.gGetMixed();
        if (mixed != null) {
          for (FeatureMap.Entry entry : mixed) {
            if (entry.getValue() instanceof GSwSystemconst) {
              GSwSystemconst sysconst = (GSwSystemconst) entry.getValue();
              evaluationContext.addSystemconst(sysconst);
            }
          }
        }
      }
    }
    // The same context is passed to parsing and to evaluation, so the constants collected above
    // are available both when references are resolved and when their values are fetched.
    final Formula formula = parser.parse(formulaString, evaluationContext);
    final Object value = formula.getExpression().evaluate(evaluationContext);
    if (value instanceof Number) {
      return (Number) value;
    }
    // Any non-Number value, including null, is reported as NaN rather than as an error.
    return Double.NaN;
  }
}
