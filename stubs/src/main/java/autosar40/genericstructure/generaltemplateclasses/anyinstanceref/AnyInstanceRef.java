/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.anyinstanceref.AnyInstanceRef. */
package autosar40.genericstructure.generaltemplateclasses.anyinstanceref;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.abstractstructure.AtpFeature;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass AnyInstanceRef.
 */
public interface AnyInstanceRef extends ARObject {
	default EList<AtpFeature> getContextElements() { return list(this, "contextElements"); }
	default AtpFeature getTarget() { return value(this, "target"); }
	default void setTarget(AtpFeature value) { set(this, "target", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class AnyInstanceRefImpl extends ARObjectImpl implements AnyInstanceRef {
	}
}
