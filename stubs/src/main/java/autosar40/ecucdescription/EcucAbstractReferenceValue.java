/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucAbstractReferenceValue. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import autosar40.ecucparameterdef.EcucAbstractReferenceDef;
import autosar40.genericstructure.varianthandling.VariationPoint;
import gautosar.gecucdescription.GConfigReferenceValue;

/**
 * The AUTOSAR 4 metaclass EcucAbstractReferenceValue (abstract).
 */
public interface EcucAbstractReferenceValue extends EcucIndexableValue, GConfigReferenceValue {
	default EcucAbstractReferenceDef getDefinition() { return value(this, "definition"); }
	default void setDefinition(EcucAbstractReferenceDef value) { set(this, "definition", value); }
	default VariationPoint getVariationPoint() { return value(this, "variationPoint"); }
	default void setVariationPoint(VariationPoint value) { set(this, "variationPoint", value); }
}
