/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucdescription.GParameterValue. */
package gautosar.gecucdescription;

import static gautosar.util.ARObjectImpl.*;

import gautosar.gecucparameterdef.GConfigParameter;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * The release-independent interface GParameterValue.
 */
public interface GParameterValue extends GARObject {
	default GConfigParameter gGetDefinition() { return value(this, "definition"); }
	default void gSetDefinition(GConfigParameter definition) { set(this, "definition", definition); }
}
