/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GConfigReference. */
package gautosar.gecucparameterdef;

/**
 * The release-independent interface GConfigReference.
 */
public interface GConfigReference extends GCommonConfigurationAttributes {
}
