/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucInstanceReferenceDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucInstanceReferenceDef.
 */
public interface EcucInstanceReferenceDef extends EcucAbstractReferenceDef {
	default String getDestinationContext() { return value(this, "destinationContext"); }
	default void setDestinationContext(String value) { set(this, "destinationContext", value); }
	default String getDestinationType() { return value(this, "destinationType"); }
	default void setDestinationType(String value) { set(this, "destinationType", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucInstanceReferenceDefImpl extends ARObjectImpl implements EcucInstanceReferenceDef {
	}
}
