/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.varianthandling.VarianthandlingFactory. */
package autosar40.genericstructure.varianthandling;

import autosar40.util.Autosar40Metamodel;

/**
 * Creates the objects of variant handling through the factory of their EPackage.
 */
public final class VarianthandlingFactory {

	/** The factory. */
	public static final VarianthandlingFactory eINSTANCE = new VarianthandlingFactory();

	private VarianthandlingFactory() {
	}

	/** A new VariationPoint. */
	public VariationPoint createVariationPoint() {
		return Autosar40Metamodel.create("VariationPoint");
	}
}
