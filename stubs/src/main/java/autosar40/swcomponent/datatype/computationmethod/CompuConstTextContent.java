/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuConstTextContent. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass CompuConstTextContent.
 */
public interface CompuConstTextContent extends CompuConstContent {
	default String getVt() { return value(this, "vt"); }
	default void setVt(String value) { set(this, "vt", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuConstTextContentImpl extends ARObjectImpl implements CompuConstTextContent {
	}
}
