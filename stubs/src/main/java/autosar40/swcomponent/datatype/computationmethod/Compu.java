/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.Compu. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass Compu.
 */
public interface Compu extends ARObject {
	default CompuContent getCompuContent() { return value(this, "compuContent"); }
	default void setCompuContent(CompuContent value) { set(this, "compuContent", value); }
	default CompuConst getCompuDefaultValue() { return value(this, "compuDefaultValue"); }
	default void setCompuDefaultValue(CompuConst value) { set(this, "compuDefaultValue", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuImpl extends ARObjectImpl implements Compu {
	}
}
