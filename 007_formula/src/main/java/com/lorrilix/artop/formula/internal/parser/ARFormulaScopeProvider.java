/*
 * Supplies the names a formula's references may resolve to during parsing. When the evaluation
 * context is a DefaultEvaluationContext, the scope is exactly the system constants that context
 * has collected; otherwise lookup falls back to the delegate scope provider.
 */
package com.lorrilix.artop.formula.internal.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.artop.artext.formula.scoping.FormulaScopeProvider;
import org.artop.artext.formula.util.EvaluationContextAdapter;
import org.artop.artext.linking.SyntheticReference;
import org.artop.artext.util.AutosarQualifiedNameProvider;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.xtext.naming.QualifiedName;
import org.eclipse.xtext.resource.EObjectDescription;
import org.eclipse.xtext.resource.IEObjectDescription;
import org.eclipse.xtext.scoping.IScope;
import org.eclipse.xtext.scoping.impl.AbstractScope;

/**
 * Custom scope provider for {@code Reference} values to be able to use DefaultEvaluationContext object
 *
 */
public class ARFormulaScopeProvider extends FormulaScopeProvider {

  /**
   * @param context
   * @param reference
   *
   * @return Scope with all sysc() AR starting elements
   */
  public IScope scope_Reference_value(EObject context, EReference reference) {
    // The resource's EvaluationContextAdapter, when present, may replace both the context object
    // and the reference; a null context or referenced type leaves the original value in place.
    EObject evalContext = context;
    EReference effectiveReference = reference;
    EvaluationContextAdapter evaluationContext = EvaluationContextAdapter.from(context.eResource());
    if (evaluationContext != null) {
      if (evaluationContext.getContext() != null) {
        evalContext = evaluationContext.getContext();
      }
      if (evaluationContext.getReferencedType() != null) {
        // Uses a synthetic reference of the adapter's referenced type with the original
        // reference's name, so the delegate resolves against that type.
        effectiveReference = SyntheticReference.asReference(evaluationContext.getReferencedType(), reference.getName());
      }
    }
    IScope result;
    // Here only the context's collected system constants are visible; no other model element can
    // be referenced.
    if (evalContext instanceof DefaultEvaluationContext<?>) {
      DefaultEvaluationContext<?> defaultEvaluationContext = (DefaultEvaluationContext<?>) evalContext;
      result = createScope(defaultEvaluationContext.getSwSystemconsts());
    } else {
      result = getDelegate().getScope(evalContext, effectiveReference);
    }
    return result;
  }

  /**
   * @param objects
   *
   * @return Scope with all objects
   */
  private <T extends EObject> IScope createScope(Collection<T> objects) {
    final List<IEObjectDescription> visibleElements = new ArrayList<IEObjectDescription>();
    for (EObject object : objects) {
      // Each element is named by its AUTOSAR fully qualified name, which a reference in the
      // formula text must match.
      AutosarQualifiedNameProvider arQualifiedNameProvider = new AutosarQualifiedNameProvider();
      QualifiedName qualifiedName = arQualifiedNameProvider.getFullyQualifiedName(object);
      visibleElements.add(new EObjectDescription(qualifiedName, object, Collections.<String, String> emptyMap()));
    }
    // Parent NULLSCOPE means a name missing from the list resolves to nothing, and false makes
    // name matching case-sensitive.
    IScope scope = new AbstractScope(IScope.NULLSCOPE, false) {
      @Override
      protected Iterable<IEObjectDescription> getAllLocalElements() {
        return visibleElements;
      }
    };
    return scope;
  }
}
