/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucParameterValue. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import autosar40.ecucparameterdef.EcucParameterDef;
import autosar40.genericstructure.varianthandling.VariationPoint;
import gautosar.gecucdescription.GParameterValue;

/**
 * The AUTOSAR 4 metaclass EcucParameterValue (abstract).
 */
public interface EcucParameterValue extends EcucIndexableValue, GParameterValue {
	default EcucParameterDef getDefinition() { return value(this, "definition"); }
	default void setDefinition(EcucParameterDef value) { set(this, "definition", value); }
	default VariationPoint getVariationPoint() { return value(this, "variationPoint"); }
	default void setVariationPoint(VariationPoint value) { set(this, "variationPoint", value); }
}
