/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucDefinitionElement. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.BooleanValueVariationPoint;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import gautosar.gecucparameterdef.GParamConfMultiplicity;

/**
 * The AUTOSAR 4 metaclass EcucDefinitionElement (abstract).
 */
public interface EcucDefinitionElement extends Identifiable, GParamConfMultiplicity {
	default NumericalValueVariationPoint getLowerMultiplicity() { return value(this, "lowerMultiplicity"); }
	default void setLowerMultiplicity(NumericalValueVariationPoint value) { set(this, "lowerMultiplicity", value); }
	default NumericalValueVariationPoint getUpperMultiplicity() { return value(this, "upperMultiplicity"); }
	default void setUpperMultiplicity(NumericalValueVariationPoint value) { set(this, "upperMultiplicity", value); }
	default BooleanValueVariationPoint getUpperMultiplicityInfinite() { return value(this, "upperMultiplicityInfinite"); }
	default void setUpperMultiplicityInfinite(BooleanValueVariationPoint value) { set(this, "upperMultiplicityInfinite", value); }
}
