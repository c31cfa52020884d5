/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GContainerDef. */
package gautosar.gecucparameterdef;

import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

/**
 * The release-independent interface GContainerDef.
 */
public interface GContainerDef extends GIdentifiable, GParamConfMultiplicity {
}
