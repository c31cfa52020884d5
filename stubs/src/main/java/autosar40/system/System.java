/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.system.System. */
package autosar40.system;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import gautosar.gsystem.GSystem;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass System.
 */
public interface System extends ARElement, GSystem {
	default EList<RootSwCompositionPrototype> getRootSoftwareCompositions() { return list(this, "rootSoftwareCompositions"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SystemImpl extends ARObjectImpl implements System {
	}
}
