/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.util.Autosar40Package. */
package autosar40.util;

import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The root EPackage of the AUTOSAR 4 metamodel: one sub-package per Java package of its classes (built by
 * {@link Autosar40Metamodel}); {@link #getEClassifier(String)} also finds the classifiers of the sub-packages.
 */
public interface Autosar40Package extends EPackage {

	/** The namespace of AUTOSAR 4 XML. */
	String eNS_URI = "http://autosar.org/schema/r4.0";

	/** The package, with all sub-packages built. */
	Autosar40Package eINSTANCE = Autosar40Metamodel.build();

	/** The implementation. */
	final class Impl extends EPackageImpl implements Autosar40Package {

		@Override
		public EClassifier getEClassifier(String name) {
			EClassifier result = super.getEClassifier(name);
			for (int i = 0; result == null && i < getESubpackages().size(); i++) {
				result = getESubpackages().get(i).getEClassifier(name);
			}
			return result;
		}
	}
}
