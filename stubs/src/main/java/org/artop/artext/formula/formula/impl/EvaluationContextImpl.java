/* Stand-in for ARText (Artop) formula support: the context a formula is evaluated in. */
package org.artop.artext.formula.formula.impl;

import org.artop.artext.formula.formula.Expression;
import org.artop.artext.formula.formula.Reference;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * Supplies the values of referenced model elements while a formula is evaluated.
 *
 * @param <T> the type of the model element the formula belongs to
 */
public class EvaluationContextImpl<T extends EObject> extends MinimalEObjectImpl.Container {

	/** The model element the formula belongs to. */
	protected T context;

	/**
	 * @return the value of the referenced element
	 */
	public Object evaluateReference(Reference reference) {
		return evaluate(reference.getValue());
	}

	/**
	 * @return the value of an expression; null for any other element
	 */
	public Object evaluate(EObject object) {
		return object instanceof Expression ? ((Expression) object).evaluate(this) : null;
	}
}
