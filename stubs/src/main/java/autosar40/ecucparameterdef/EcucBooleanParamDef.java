/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucBooleanParamDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.BooleanValueVariationPoint;
import gautosar.gecucparameterdef.GBooleanParamDef;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass EcucBooleanParamDef.
 */
public interface EcucBooleanParamDef extends EcucParameterDef, GBooleanParamDef {
	default BooleanValueVariationPoint getDefaultValue() { return value(this, "defaultValue"); }
	default void setDefaultValue(BooleanValueVariationPoint value) { set(this, "defaultValue", value); }
	default boolean isSetDefaultValue() { return isSet(this, "defaultValue"); }
	default void unsetDefaultValue() { unset(this, "defaultValue"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucBooleanParamDefImpl extends ARObjectImpl implements EcucBooleanParamDef {
	}
}
