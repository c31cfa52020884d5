/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucEnumerationLiteralDef. */
package autosar40.ecucparameterdef;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import gautosar.gecucparameterdef.GEnumerationLiteralDef;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucEnumerationLiteralDef.
 */
public interface EcucEnumerationLiteralDef extends Identifiable, GEnumerationLiteralDef {
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucEnumerationLiteralDefImpl extends ARObjectImpl implements EcucEnumerationLiteralDef {
	}
}
