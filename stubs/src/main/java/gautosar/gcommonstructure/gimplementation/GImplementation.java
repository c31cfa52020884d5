/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gcommonstructure.gimplementation.GImplementation. */
package gautosar.gcommonstructure.gimplementation;

import gautosar.ggenericstructure.ginfrastructure.GPackageableElement;

/**
 * The release-independent interface GImplementation.
 */
public interface GImplementation extends GPackageableElement {
}
