/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.varianthandling.attributevaluevariationpoints.AttributevaluevariationpointsFactory. */
package autosar40.genericstructure.varianthandling.attributevaluevariationpoints;

import autosar40.util.Autosar40Metamodel;

/**
 * Creates the objects of attribute value variation points through the factory of their EPackage.
 */
public final class AttributevaluevariationpointsFactory {

	/** The factory. */
	public static final AttributevaluevariationpointsFactory eINSTANCE = new AttributevaluevariationpointsFactory();

	private AttributevaluevariationpointsFactory() {
	}

	/** A new NumericalValueVariationPoint. */
	public NumericalValueVariationPoint createNumericalValueVariationPoint() {
		return Autosar40Metamodel.create("NumericalValueVariationPoint");
	}
}
