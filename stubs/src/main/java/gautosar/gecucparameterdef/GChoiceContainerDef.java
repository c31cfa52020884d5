/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GChoiceContainerDef. */
package gautosar.gecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import org.eclipse.emf.common.util.EList;

/**
 * The release-independent interface GChoiceContainerDef.
 */
public interface GChoiceContainerDef extends GContainerDef {
	default EList<GParamConfContainerDef> gGetChoices() { return list(this, "choices"); }
}
