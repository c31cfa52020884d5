/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucdescriptionPackage. */
package autosar40.ecucdescription;

import autosar40.util.Autosar40Metamodel;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * The EPackage of the ECUC values (built by {@link Autosar40Metamodel}).
 */
public interface EcucdescriptionPackage extends EPackage {

	/** The package. */
	EcucdescriptionPackage eINSTANCE = Autosar40Metamodel.getPackage(EcucdescriptionPackage.class);

	/** The reference "value" of EcucReferenceValue. */
	EReference getEcucReferenceValue_Value();

	/** The implementation. */
	final class Impl extends EPackageImpl implements EcucdescriptionPackage {

		@Override
		public EReference getEcucReferenceValue_Value() {
			return (EReference) Autosar40Metamodel.getFeature("EcucReferenceValue", "value");
		}
	}
}
