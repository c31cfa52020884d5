/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.ggenericstructure.ginfrastructure.GIdentifiable. */
package gautosar.ggenericstructure.ginfrastructure;

import static gautosar.util.ARObjectImpl.*;

/**
 * The release-independent interface GIdentifiable.
 */
public interface GIdentifiable extends GReferrable {
	default String gGetCategory() { return value(this, "category"); }
	default boolean gIsSetCategory() { return isSet(this, "category"); }
	default void gUnsetUuid() { unset(this, "uuid"); }
}
