/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucLinkerSymbolDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucLinkerSymbolDef.
 */
public interface EcucLinkerSymbolDef extends EcucAbstractStringParamDef {
	default EList<EcucStringParamDefConditional> getEcucLinkerSymbolDefVariants() { return list(this, "ecucLinkerSymbolDefVariants"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucLinkerSymbolDefImpl extends ARObjectImpl implements EcucLinkerSymbolDef {
	}
}
