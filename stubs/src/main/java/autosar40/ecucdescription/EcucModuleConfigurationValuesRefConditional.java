/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucModuleConfigurationValuesRefConditional. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.varianthandling.VariationPoint;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucModuleConfigurationValuesRefConditional.
 */
public interface EcucModuleConfigurationValuesRefConditional extends ARObject {
	default EcucModuleConfigurationValues getEcucModuleConfigurationValues() { return value(this, "ecucModuleConfigurationValues"); }
	default void setEcucModuleConfigurationValues(EcucModuleConfigurationValues value) { set(this, "ecucModuleConfigurationValues", value); }
	default VariationPoint getVariationPoint() { return value(this, "variationPoint"); }
	default void setVariationPoint(VariationPoint value) { set(this, "variationPoint", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucModuleConfigurationValuesRefConditionalImpl extends ARObjectImpl implements EcucModuleConfigurationValuesRefConditional {
	}
}
