/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucIndexableValue. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

/**
 * The AUTOSAR 4 metaclass EcucIndexableValue (abstract).
 */
public interface EcucIndexableValue extends ARObject {
	default Long getIndex() { return value(this, "index"); }
	default void setIndex(Long value) { set(this, "index", value); }
	default boolean isSetIndex() { return isSet(this, "index"); }
	default void unsetIndex() { unset(this, "index"); }
}
