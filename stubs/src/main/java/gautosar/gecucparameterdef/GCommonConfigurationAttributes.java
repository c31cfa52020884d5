/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GCommonConfigurationAttributes. */
package gautosar.gecucparameterdef;

import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

/**
 * The release-independent interface GCommonConfigurationAttributes.
 */
public interface GCommonConfigurationAttributes extends GIdentifiable, GParamConfMultiplicity {
}
