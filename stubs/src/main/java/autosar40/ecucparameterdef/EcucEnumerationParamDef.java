/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucEnumerationParamDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.gecucparameterdef.GEnumerationParamDef;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucEnumerationParamDef.
 */
public interface EcucEnumerationParamDef extends EcucParameterDef, GEnumerationParamDef {
	default String getDefaultValue() { return value(this, "defaultValue"); }
	default void setDefaultValue(String value) { set(this, "defaultValue", value); }
	default boolean isSetDefaultValue() { return isSet(this, "defaultValue"); }
	default void unsetDefaultValue() { unset(this, "defaultValue"); }
	default EList<EcucEnumerationLiteralDef> getLiterals() { return list(this, "literals"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucEnumerationParamDefImpl extends ARObjectImpl implements EcucEnumerationParamDef {
	}
}
