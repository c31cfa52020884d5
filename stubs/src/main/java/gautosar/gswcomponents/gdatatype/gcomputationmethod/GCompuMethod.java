/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gswcomponents.gdatatype.gcomputationmethod.GCompuMethod. */
package gautosar.gswcomponents.gdatatype.gcomputationmethod;

import gautosar.ggenericstructure.ginfrastructure.GPackageableElement;

/**
 * The release-independent interface GCompuMethod.
 */
public interface GCompuMethod extends GPackageableElement {
}
