/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucParamConfContainerDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.gecucparameterdef.GParamConfContainerDef;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucParamConfContainerDef.
 */
public interface EcucParamConfContainerDef extends EcucContainerDef, GParamConfContainerDef {
	default EList<EcucParameterDef> getParameters() { return list(this, "parameters"); }
	default EList<EcucAbstractReferenceDef> getReferences() { return list(this, "references"); }
	default EList<EcucContainerDef> getSubContainers() { return list(this, "subContainers"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucParamConfContainerDefImpl extends ARObjectImpl implements EcucParamConfContainerDef {
	}
}
