/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.util.GAutosarPackage. */
package gautosar.util;

import autosar40.util.Autosar40Metamodel;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The EPackage of the release-independent interfaces (abstract EClasses named like them, e.g. "GSwSystemconst"),
 * the supertypes of the release classes.
 */
public interface GAutosarPackage extends EPackage {

	/** The package. */
	GAutosarPackage eINSTANCE = Autosar40Metamodel.getPackage(GAutosarPackage.class);

	/** The EClass of the given name, or null. */
	EClass getEClass(String name);

	/** The implementation. */
	final class Impl extends EPackageImpl implements GAutosarPackage {

		@Override
		public EClass getEClass(String name) {
			return getEClassifier(name) instanceof EClass ? (EClass) getEClassifier(name) : null;
		}
	}
}
