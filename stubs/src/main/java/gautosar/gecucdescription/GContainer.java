/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucdescription.GContainer. */
package gautosar.gecucdescription;

import static gautosar.util.ARObjectImpl.*;

import gautosar.gecucparameterdef.GContainerDef;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;
import org.eclipse.emf.common.util.EList;

/**
 * The release-independent interface GContainer.
 */
public interface GContainer extends GIdentifiable {
	/**
	 * Artop leaves these abstract; these stub defaults pass a feature name to ARObjectImpl.
	 */
	default GContainerDef gGetDefinition() { return value(this, "definition"); }
	default void gSetDefinition(GContainerDef definition) { set(this, "definition", definition); }
	default EList<GContainer> gGetSubContainers() { return list(this, "subContainers"); }
	default EList<GParameterValue> gGetParameterValues() { return list(this, "parameterValues"); }
	default EList<GConfigReferenceValue> gGetReferenceValues() { return list(this, "referenceValues"); }
}
