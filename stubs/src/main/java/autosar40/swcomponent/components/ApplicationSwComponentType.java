/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.components.ApplicationSwComponentType. */
package autosar40.swcomponent.components;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass ApplicationSwComponentType.
 */
public interface ApplicationSwComponentType extends SwComponentType {
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class ApplicationSwComponentTypeImpl extends ARObjectImpl implements ApplicationSwComponentType {
	}
}
