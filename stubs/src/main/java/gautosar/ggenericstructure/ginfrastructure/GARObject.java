/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.ggenericstructure.ginfrastructure.GARObject. */
package gautosar.ggenericstructure.ginfrastructure;

import org.eclipse.emf.ecore.EObject;

/**
 * The release-independent interface GARObject.
 */
public interface GARObject extends EObject {
}
