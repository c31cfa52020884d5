/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucdescription.GConfigReferenceValue. */
package gautosar.gecucdescription;

import static gautosar.util.ARObjectImpl.*;

import gautosar.gecucparameterdef.GConfigReference;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * The release-independent interface GConfigReferenceValue.
 */
public interface GConfigReferenceValue extends GARObject {
	default GConfigReference gGetDefinition() { return value(this, "definition"); }
	default void gSetDefinition(GConfigReference definition) { set(this, "definition", definition); }
}
