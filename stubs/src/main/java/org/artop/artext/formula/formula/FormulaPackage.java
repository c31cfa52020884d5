/* Stand-in for ARText (Artop) formula support: the formula EPackage, built in code. */
package org.artop.artext.formula.formula;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;

/**
 * The formula metamodel: a Formula holds one Expression (Literal, Operation or Reference).
 */
public final class FormulaPackage {

	public static final String eNS_URI = "http://www.artop.org/artext/formula";

	public static final EPackage eINSTANCE = EcoreFactory.eINSTANCE.createEPackage();

	/**
	 * These classifier constants are EClass objects built in code when the class loads. In an
	 * EMF-generated package, such as Xtext generates, FormulaPackage is an interface extending
	 * EPackage, LITERAL and its siblings are int classifier IDs, and the EClass objects are in the
	 * nested Literals interface.
	 */
	public static final EClass FORMULA = eClass("Formula", null);
	public static final EClass EXPRESSION = eClass("Expression", null);
	public static final EClass LITERAL = eClass("Literal", EXPRESSION);
	public static final EClass OPERATION = eClass("Operation", EXPRESSION);
	public static final EClass REFERENCE = eClass("Reference", EXPRESSION);

	public static final EReference FORMULA__EXPRESSION = eReference(FORMULA, "expression", EXPRESSION, true, 1);
	public static final EReference OPERATION__OPERANDS = eReference(OPERATION, "operands", EXPRESSION, true, -1);
	/** The referenced model element; Xtext scoping resolves it through {@code scope_Reference_value}. */
	public static final EReference REFERENCE__VALUE = eReference(REFERENCE, "value", EcorePackage.Literals.EOBJECT, false, 1);
	public static final EAttribute LITERAL__VALUE = eAttribute(LITERAL, "value", EcorePackage.Literals.EJAVA_OBJECT);
	public static final EAttribute OPERATION__OPERATOR = eAttribute(OPERATION, "operator", EcorePackage.Literals.ESTRING);

	static {
		eINSTANCE.setName("formula");
		eINSTANCE.setNsPrefix("formula");
		eINSTANCE.setNsURI(eNS_URI);
		EXPRESSION.setAbstract(true);
	}

	private FormulaPackage() {
	}

	private static EClass eClass(String name, EClass superType) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		if (superType != null) {
			eClass.getESuperTypes().add(superType);
		}
		eINSTANCE.getEClassifiers().add(eClass);
		return eClass;
	}

	private static EReference eReference(EClass owner, String name, EClass type, boolean containment, int upperBound) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(containment);
		reference.setUpperBound(upperBound);
		owner.getEStructuralFeatures().add(reference);
		return reference;
	}

	private static EAttribute eAttribute(EClass owner, String name, EClassifier type) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
		return attribute;
	}
}
