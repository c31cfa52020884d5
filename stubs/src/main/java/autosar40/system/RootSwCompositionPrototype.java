/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.system.RootSwCompositionPrototype. */
package autosar40.system;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.abstractstructure.AtpFeature;
import autosar40.swcomponent.composition.CompositionSwComponentType;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass RootSwCompositionPrototype.
 */
public interface RootSwCompositionPrototype extends AtpFeature {
	default CompositionSwComponentType getSoftwareComposition() { return value(this, "softwareComposition"); }
	default void setSoftwareComposition(CompositionSwComponentType value) { set(this, "softwareComposition", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class RootSwCompositionPrototypeImpl extends ARObjectImpl implements RootSwCompositionPrototype {
	}
}
