/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GConfigParameter. */
package gautosar.gecucparameterdef;

/**
 * The release-independent interface GConfigParameter.
 */
public interface GConfigParameter extends GCommonConfigurationAttributes {
}
