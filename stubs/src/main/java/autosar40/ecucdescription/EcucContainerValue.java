/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucContainerValue. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import autosar40.ecucparameterdef.EcucContainerDef;
import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.varianthandling.VariationPoint;
import gautosar.gecucdescription.GContainer;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucContainerValue.
 */
public interface EcucContainerValue extends Identifiable, EcucIndexableValue, GContainer {
	default EcucContainerDef getDefinition() { return value(this, "definition"); }
	default void setDefinition(EcucContainerDef value) { set(this, "definition", value); }
	default EList<EcucParameterValue> getParameterValues() { return list(this, "parameterValues"); }
	default EList<EcucAbstractReferenceValue> getReferenceValues() { return list(this, "referenceValues"); }
	default EList<EcucContainerValue> getSubContainers() { return list(this, "subContainers"); }
	default VariationPoint getVariationPoint() { return value(this, "variationPoint"); }
	default void setVariationPoint(VariationPoint value) { set(this, "variationPoint", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucContainerValueImpl extends ARObjectImpl implements EcucContainerValue {
	}
}
