/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.ggenericstructure.ginfrastructure.GReferrable. */
package gautosar.ggenericstructure.ginfrastructure;

import static gautosar.util.ARObjectImpl.*;

/**
 * The release-independent interface GReferrable.
 */
public interface GReferrable extends GARObject {
	default String gGetShortName() { return value(this, "shortName"); }
	default void gSetShortName(String shortName) { set(this, "shortName", shortName); }
}
