/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucStringParamDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucStringParamDef.
 */
public interface EcucStringParamDef extends EcucAbstractStringParamDef {
	default EList<EcucStringParamDefConditional> getEcucStringParamDefVariants() { return list(this, "ecucStringParamDefVariants"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucStringParamDefImpl extends ARObjectImpl implements EcucStringParamDef {
	}
}
