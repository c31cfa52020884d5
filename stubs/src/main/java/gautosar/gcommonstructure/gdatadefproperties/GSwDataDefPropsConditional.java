/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gcommonstructure.gdatadefproperties.GSwDataDefPropsConditional. */
package gautosar.gcommonstructure.gdatadefproperties;

import static gautosar.util.ARObjectImpl.*;

import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.gswcomponents.gdatatype.gcomputationmethod.GCompuMethod;

/**
 * The release-independent interface GSwDataDefPropsConditional.
 */
public interface GSwDataDefPropsConditional extends GARObject {
	default GCompuMethod gGetCompuMethod() { return value(this, "compuMethod"); }
}
