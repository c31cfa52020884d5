/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucMultilineStringParamDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucMultilineStringParamDef.
 */
public interface EcucMultilineStringParamDef extends EcucAbstractStringParamDef {
	default EList<EcucStringParamDefConditional> getEcucMultilineStringParamDefVariants() { return list(this, "ecucMultilineStringParamDefVariants"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucMultilineStringParamDefImpl extends ARObjectImpl implements EcucMultilineStringParamDef {
	}
}
