/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucContainerDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.gecucparameterdef.GContainerDef;

/**
 * The AUTOSAR 4 metaclass EcucContainerDef (abstract).
 */
public interface EcucContainerDef extends EcucDefinitionElement, GContainerDef {
	default Boolean getMultipleConfigurationContainer() { return value(this, "multipleConfigurationContainer"); }
	default void setMultipleConfigurationContainer(Boolean value) { set(this, "multipleConfigurationContainer", value); }
	default boolean isSetMultipleConfigurationContainer() { return isSet(this, "multipleConfigurationContainer"); }
	default void unsetMultipleConfigurationContainer() { unset(this, "multipleConfigurationContainer"); }
}
