/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.composition.CompositionSwComponentType. */
package autosar40.swcomponent.composition;

import static gautosar.util.ARObjectImpl.*;

import autosar40.swcomponent.components.SwComponentType;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass CompositionSwComponentType.
 */
public interface CompositionSwComponentType extends SwComponentType {
	default EList<SwComponentPrototype> getComponents() { return list(this, "components"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompositionSwComponentTypeImpl extends ARObjectImpl implements CompositionSwComponentType {
	}
}
