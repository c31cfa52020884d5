/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gcommonstructure.gsystemconstant.GSwSystemconst. */
package gautosar.gcommonstructure.gsystemconstant;

import gautosar.ggenericstructure.ginfrastructure.GPackageableElement;

/**
 * The release-independent interface GSwSystemconst.
 */
public interface GSwSystemconst extends GPackageableElement {
}
