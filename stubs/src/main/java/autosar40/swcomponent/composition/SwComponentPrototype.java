/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.composition.SwComponentPrototype. */
package autosar40.swcomponent.composition;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.abstractstructure.AtpFeature;
import autosar40.swcomponent.components.SwComponentType;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass SwComponentPrototype.
 */
public interface SwComponentPrototype extends AtpFeature {
	default SwComponentType getType() { return value(this, "type"); }
	default void setType(SwComponentType value) { set(this, "type", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SwComponentPrototypeImpl extends ARObjectImpl implements SwComponentPrototype {
	}
}
