/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucInstanceReferenceValue. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.anyinstanceref.AnyInstanceRef;
import gautosar.gecucdescription.GInstanceReferenceValue;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucInstanceReferenceValue.
 */
public interface EcucInstanceReferenceValue extends EcucAbstractReferenceValue, GInstanceReferenceValue {
	default AnyInstanceRef getValue() { return value(this, "value"); }
	default void setValue(AnyInstanceRef value) { set(this, "value", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucInstanceReferenceValueImpl extends ARObjectImpl implements EcucInstanceReferenceValue {
	}
}
