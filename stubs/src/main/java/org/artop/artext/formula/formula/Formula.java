/* Stand-in for ARText (Artop) formula support: the root of a parsed formula. */
package org.artop.artext.formula.formula;

import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * A parsed formula, holding its expression.
 */
public class Formula extends DynamicEObjectImpl {

	public Formula() {
		super(FormulaPackage.FORMULA);
	}

	public Expression getExpression() {
		return (Expression) eGet(FormulaPackage.FORMULA__EXPRESSION);
	}

	public void setExpression(Expression expression) {
		eSet(FormulaPackage.FORMULA__EXPRESSION, expression);
	}
}
