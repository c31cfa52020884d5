/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucFunctionNameDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucFunctionNameDef.
 */
public interface EcucFunctionNameDef extends EcucAbstractStringParamDef {
	default EList<EcucStringParamDefConditional> getEcucFunctionNameDefVariants() { return list(this, "ecucFunctionNameDefVariants"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucFunctionNameDefImpl extends ARObjectImpl implements EcucFunctionNameDef {
	}
}
