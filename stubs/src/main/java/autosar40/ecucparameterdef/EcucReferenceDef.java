/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucReferenceDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucReferenceDef.
 */
public interface EcucReferenceDef extends EcucAbstractReferenceDef {
	default EcucContainerDef getDestination() { return value(this, "destination"); }
	default void setDestination(EcucContainerDef value) { set(this, "destination", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucReferenceDefImpl extends ARObjectImpl implements EcucReferenceDef {
	}
}
