/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucStringParamDefConditional. */
package autosar40.ecucparameterdef;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucStringParamDefConditional.
 */
public interface EcucStringParamDefConditional extends EcucAbstractStringParamDefContent {
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucStringParamDefConditionalImpl extends ARObjectImpl implements EcucStringParamDefConditional {
	}
}
