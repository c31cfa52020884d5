/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucIntegerParamDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import gautosar.gecucparameterdef.GIntegerParamDef;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucIntegerParamDef.
 */
public interface EcucIntegerParamDef extends EcucParameterDef, GIntegerParamDef {
	default NumericalValueVariationPoint getDefaultValue() { return value(this, "defaultValue"); }
	default void setDefaultValue(NumericalValueVariationPoint value) { set(this, "defaultValue", value); }
	default boolean isSetDefaultValue() { return isSet(this, "defaultValue"); }
	default void unsetDefaultValue() { unset(this, "defaultValue"); }
	default NumericalValueVariationPoint getMax() { return value(this, "max"); }
	default void setMax(NumericalValueVariationPoint value) { set(this, "max", value); }
	default NumericalValueVariationPoint getMin() { return value(this, "min"); }
	default void setMin(NumericalValueVariationPoint value) { set(this, "min", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucIntegerParamDefImpl extends ARObjectImpl implements EcucIntegerParamDef {
	}
}
