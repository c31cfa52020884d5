/*
 * Evaluation context that resolves system constant references to their values through the
 * project's data dictionary service, and carries the set of constants collected from the current
 * formula for the scope provider to expose.
 */
package com.lorrilix.artop.formula.internal.parser;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.datadict.ARDataDictionaryService;
import com.lorrilix.artop.util.ARModelUtil;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import org.artop.artext.formula.formula.Reference;
import org.artop.artext.formula.formula.impl.EvaluationContextImpl;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;

/**
 * {@link EvaluationContextImpl} implementation for SwSystemconst elements
 */
public class DefaultEvaluationContext<T extends EObject> extends EvaluationContextImpl<T> {

  protected final IProject project;

  private final ARDataDictionaryService dataDictionaryService;

  /**
   * A set, so a constant used several times in one formula is held once.
   */
  private final Collection<GSwSystemconst> systemconsts = new HashSet<GSwSystemconst>();

  /**
   * @param project
   */
  public DefaultEvaluationContext(IProject project) {
    this(null, project);
  }

  /**
   * @param context
   * @param project
   */
  public DefaultEvaluationContext(T context, IProject project) {
    super();
    this.project = project;
    this.context = context;
    // Looks up the project's model and its data dictionary service at construction time rather
    // than on first evaluation.
    this.dataDictionaryService = getModel().getServiceFactory().getDataDictionaryService();
  }

  /**
   * @param paramReference
   *
   * @return Object that is represented by given reference.
   */
  @Override
  public Object evaluateReference(Reference paramReference) {
    return this.evaluate(paramReference.getValue());
  }

  /**
   * @param object
   *
   * @return Object that is represented by given reference
   */
  @Override
  public Object evaluate(EObject object) {
    Object result = null;
    // Only system constants have values here; any other object evaluates to null.
    if (object instanceof GSwSystemconst) {
      GSwSystemconst sysConstant = (GSwSystemconst) object;
      FormulaObjectValue<GARObject> formulaObjectValue = dataDictionaryService.getSwSystemconstValue(sysConstant);
      if (formulaObjectValue == null) {
        String sysConstShortName = sysConstant.gGetShortName();
        // A constant with no value in the data dictionary stops evaluation with an ARException
        // naming the constant's short name.
        throw new ARException("Cannot evaluate SwSystemconst: [" + sysConstShortName + "]").setAffectedObjects(Arrays.asList(sysConstant));
      }
      result = formulaObjectValue.getValue();
    }
    return result;
  }

  /**
   * @return the {@link ARModel} associated to {@link #project}.
   *
   * @see ARModelUtil#getARModel(IProject)
   */
  protected ARModel getModel() {
    return ARModelUtil.getARModel(project);
  }

  Collection<GSwSystemconst> getSwSystemconsts() {
    // Read-only view: later addSystemconst calls show through it, but callers cannot change the
    // set.
    return Collections.unmodifiableCollection(systemconsts);
  }

  void addSystemconst(GSwSystemconst sysconst) {
    systemconsts.add(sysconst);
  }

}
