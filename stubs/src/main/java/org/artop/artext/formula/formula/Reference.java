/* Stand-in for ARText (Artop) formula support: a reference to a model element, such as sysc(Pkg.Const). */
package org.artop.artext.formula.formula;

import org.artop.artext.formula.formula.impl.EvaluationContextImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * A reference to a model element; its value is supplied by the evaluation context.
 */
public class Reference extends Expression {

	public Reference() {
		super(FormulaPackage.REFERENCE);
	}

	public EObject getValue() {
		return (EObject) eGet(FormulaPackage.REFERENCE__VALUE);
	}

	public void setValue(EObject value) {
		eSet(FormulaPackage.REFERENCE__VALUE, value);
	}

	@Override
	public Object evaluate(EvaluationContextImpl<?> context) {
		return context.evaluateReference(this);
	}
}
