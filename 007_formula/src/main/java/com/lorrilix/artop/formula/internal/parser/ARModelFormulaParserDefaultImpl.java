/*
 * Evaluates model formulas for one project and caches each result against its GFormulaExpression.
 * parse returns a cached result when present; otherwise it guards against re-entrant evaluation,
 * calls preCompile, which also records the model root, and then compile, which yields a result
 * without value for an empty formula, uses the simple type compiler for a plain number and the
 * ARText compiler for anything else.
 */
package com.lorrilix.artop.formula.internal.parser;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.formula.ARFormulaExpression;
import com.lorrilix.artop.formula.ARModelFormulaParser;
import com.lorrilix.artop.formula.ARModelFormulaParserException;
import com.lorrilix.artop.formula.ARModelFormulaParserResult;
import com.lorrilix.artop.formula.cache.ARModelFormulaCache;
import com.lorrilix.artop.util.ARModelUtil;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

/**
 * Default {@link ARModelFormulaParser} implementation
 */
public class ARModelFormulaParserDefaultImpl implements ARModelFormulaParser {

  protected static final Logger LOGGER = Logger.getLogger(ARModelFormulaParser.class.getName());

  /**
   * Expressions whose evaluation has started but not finished; ARFormulaExpression equality
   * follows the wrapped GFormulaExpression, so two wrappers of one expression count as the same
   * entry.
   */
  private final Set<ARFormulaExpression> formulasBeingEvaluated = new HashSet<ARFormulaExpression>();

  private final IProject project;

  private final SimpleTypeCompiler simpleTypeCompiler;

  private final ARTextCompiler arTextCompiler;

  /**
   * Set by preCompile before each compile and read by compile, so the two must run in that order
   * within one synchronized parse.
   */
  protected GAUTOSAR root;

  private ARModelFormulaCache cache;

  public ARModelFormulaParserDefaultImpl(IProject project) {
    this.project = project;
    this.simpleTypeCompiler = new SimpleTypeCompiler();
    this.arTextCompiler = new ARTextCompiler(project);
  }

  /*
   * (non-Javadoc)
   *
   * @see com.lorrilix.artop.formula.ARModelFormulaParser#parse(gautosar.ggenericstructure.gformulalanguage.GFormulaExpression)
   */
  @Override
  public synchronized ARModelFormulaParserResult parse(GFormulaExpression formulaExpression) {
    return parse(new ARFormulaExpression(formulaExpression));
  }

  /*
   * (non-Javadoc)
   *
   * @see com.lorrilix.artop.formula.ARModelFormulaParser#parse(com.lorrilix.artop.formula.ARFormulaExpression)
   */
  @Override
  public synchronized ARModelFormulaParserResult parse(ARFormulaExpression formulaExpression) {
    ARModelFormulaParserResult result;
    // A missing wrapper or expression yields a result whose value and formula are both null, and
    // nothing is cached.
    if (formulaExpression == null || formulaExpression.getFormulaExpression() == null) {
      result = new ARModelFormulaParserResult.NullResult(null);
    } else {
      result = getCache().get(formulaExpression.getFormulaExpression());
      if (result == null) {
        try {
          // Registers the expression before evaluation so that a nested parse of it on the same
          // thread, which the reentrant synchronized lock allows, fails instead of recursing.
          checkCycle(formulaExpression);
          PreCompileResult preCompileResult = preCompile(formulaExpression);
          result = compile(preCompileResult);
          formulasBeingEvaluated.remove(formulaExpression);
        } catch (RuntimeException e) {
          // Any failure clears the whole set, including outer expressions still in progress, so a
          // later parse starts with no stale entries; nothing is cached for the failed expression.
          formulasBeingEvaluated.clear();
          throw e;
        }
        // Results without value are cached too, so an empty formula is logged only on its first
        // parse.
        getCache().put(formulaExpression.getFormulaExpression(), result);
      }
    }
    return result;
  }

  private ARModelFormulaCache getCache() {
    if (cache == null) {
      cache = ARCacheManager.getInstance(getModel()).getCache(ARModelFormulaCache.class);
    }
    return cache;
  }

  private void checkCycle(ARFormulaExpression formulaExpression) {
    if (!formulasBeingEvaluated.add(formulaExpression)) {
      StringBuilder sb = new StringBuilder();
      // The message lists every expression currently in progress, so a nested chain A then B then
      // A shows both A and B.
      sb.append(String.format("Cannot evaluate a formula in %s because there are circular references in the model.%n", formulaExpression));
      sb.append("Please avoid circular references between VariationPoints, GFormulaExpressions and SwSystemconstValues.\n");
      sb.append("The cycle consists of following formulas:\n");
      for (ARFormulaExpression expression : formulasBeingEvaluated) {
        sb.append(expression).append("\n");
      }
      throw new ARModelFormulaParserException(sb.toString());
    }
  }

  /**
   * Sets the model root of the formula and prepares it for compilation.
   * Logs a warning if the formula is empty.
   *
   * @param formulaExpression
   */
  protected PreCompileResult preCompile(ARFormulaExpression formulaExpression) {
    setRoot(formulaExpression.getFormulaExpression());
    PreCompileResult result = new PreCompileResult(formulaExpression);
    if (result.isNull()) {
      EObject container = getIdentifiable(formulaExpression.getFormulaExpression());
      String containerPath = ARUtil.getPathWithResource(container);
      LOGGER.log(Level.WARNING, "Empty string found in GFormulaExpression of container {0}", containerPath);
    }
    return result;
  }

  private EObject getIdentifiable(EObject eObject) {
    if (eObject instanceof GIdentifiable) {
      return eObject;
    }
    if (eObject == null) {
      return null;
    }
    // Climbs the containment chain until an identifiable element is found, returning null when the
    // top is passed without one.
    return getIdentifiable(eObject.eContainer());
  }

  /**
   * @param formulaExpression
   */
  private void setRoot(GFormulaExpression formulaExpression) {
    if (formulaExpression.eResource() != null) {
      // Takes the first top-level object of the expression's resource as the model root; an
      // expression outside any resource gets a null root.
      root = (GAUTOSAR) formulaExpression.eResource().getContents().get(0);
    } else {
      root = null;
    }
  }

  /**
   * Convert a GSwSystemconst object to String path
   *
   * @param sysconst
   * @return
   */
  protected String toPath(GSwSystemconst sysconst) {
    String result = null;
    // Example: "/Pkg/Consts/Speed" becomes "Pkg.Consts.Speed"; a path without a leading slash only
    // has its slashes replaced.
    String rawPath = ARUtil.getPath(sysconst, false);
    // Remove starting slash
    if (rawPath.startsWith("/")) {
      rawPath = rawPath.substring(1);
    }
    // Replace slash with dot
    result = rawPath.replaceAll("/", ".");
    return result;
  }

  protected ARModelFormulaParserResult compile(PreCompileResult preCompileResult) {
    ARModelFormulaParserResult result;
    if (preCompileResult.isNull()) {
      result = new ARModelFormulaParserResult.NullResult(preCompileResult.getFormulaAsString());
    } else {
      if (preCompileResult.isNumber()) {
        result = this.simpleTypeCompiler.compile(preCompileResult);
      } else {
        result = this.arTextCompiler.compile(root, preCompileResult);
      }
    }
    return result;
  }

  protected ARModel getModel() {
    return ARModelUtil.getARModel(this.project);
  }

}
