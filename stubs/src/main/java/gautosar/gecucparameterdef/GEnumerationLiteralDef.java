/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GEnumerationLiteralDef. */
package gautosar.gecucparameterdef;

import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

/**
 * The release-independent interface GEnumerationLiteralDef.
 */
public interface GEnumerationLiteralDef extends GIdentifiable {
}
