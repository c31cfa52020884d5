/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.commonstructure.datadefproperties.SwDataDefProps. */
package autosar40.commonstructure.datadefproperties;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass SwDataDefProps.
 */
public interface SwDataDefProps extends ARObject {
	default EList<SwDataDefPropsConditional> getSwDataDefPropsVariants() { return list(this, "swDataDefPropsVariants"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SwDataDefPropsImpl extends ARObjectImpl implements SwDataDefProps {
	}
}
