/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gsystem.GSystem. */
package gautosar.gsystem;

import gautosar.ggenericstructure.ginfrastructure.GPackageableElement;

/**
 * The release-independent interface GSystem.
 */
public interface GSystem extends GPackageableElement {
}
