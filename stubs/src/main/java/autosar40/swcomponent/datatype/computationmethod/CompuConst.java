/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuConst. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass CompuConst.
 */
public interface CompuConst extends CompuContent {
	default CompuConstContent getCompuConstContentType() { return value(this, "compuConstContentType"); }
	default void setCompuConstContentType(CompuConstContent value) { set(this, "compuConstContentType", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuConstImpl extends ARObjectImpl implements CompuConst {
	}
}
