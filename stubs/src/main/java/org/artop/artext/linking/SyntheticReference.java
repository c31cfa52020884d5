/* Stand-in for ARText (Artop) formula support: references made up for scoping. */
package org.artop.artext.linking;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;

/**
 * Makes references that belong to no class, to ask a scope provider for elements of a given type.
 */
public final class SyntheticReference {

	private SyntheticReference() {
	}

	/**
	 * @return a reference named {@code name} to elements of {@code type}
	 */
	public static EReference asReference(EClass type, String name) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		return reference;
	}
}
