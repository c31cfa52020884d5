/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucAbstractStringParamDefContent. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;

/**
 * The AUTOSAR 4 metaclass EcucAbstractStringParamDefContent (abstract).
 */
public interface EcucAbstractStringParamDefContent extends ARObject {
	default String getDefaultValue() { return value(this, "defaultValue"); }
	default void setDefaultValue(String value) { set(this, "defaultValue", value); }
	default boolean isSetDefaultValue() { return isSet(this, "defaultValue"); }
	default void unsetDefaultValue() { unset(this, "defaultValue"); }
}
