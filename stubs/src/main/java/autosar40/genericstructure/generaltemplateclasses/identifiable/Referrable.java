/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.identifiable.Referrable. */
package autosar40.genericstructure.generaltemplateclasses.identifiable;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

/**
 * The AUTOSAR 4 metaclass Referrable (abstract).
 */
public interface Referrable extends ARObject, GReferrable {
	default String getShortName() { return value(this, "shortName"); }
	default void setShortName(String value) { set(this, "shortName", value); }
}
