/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.ggenericstructure.ginfrastructure.GPackageableElement. */
package gautosar.ggenericstructure.ginfrastructure;

/**
 * The release-independent interface GPackageableElement.
 */
public interface GPackageableElement extends GIdentifiable {
}
