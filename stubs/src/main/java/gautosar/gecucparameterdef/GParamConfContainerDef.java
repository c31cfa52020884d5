/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GParamConfContainerDef. */
package gautosar.gecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import org.eclipse.emf.common.util.EList;

/**
 * The release-independent interface GParamConfContainerDef.
 */
public interface GParamConfContainerDef extends GContainerDef {
	default EList<GConfigParameter> gGetParameters() { return list(this, "parameters"); }
	default EList<GConfigReference> gGetReferences() { return list(this, "references"); }
	default EList<GContainerDef> gGetSubContainers() { return list(this, "subContainers"); }
}
