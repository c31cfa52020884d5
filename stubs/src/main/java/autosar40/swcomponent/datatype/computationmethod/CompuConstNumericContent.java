/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuConstNumericContent. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass CompuConstNumericContent.
 */
public interface CompuConstNumericContent extends CompuConstContent {
	default String getV() { return value(this, "v"); }
	default void setV(String value) { set(this, "v", value); }
	/** The numeric constant as a Double (null when unset). */
	default Double getVAsFloat() { return getV() == null ? null : Double.valueOf(getV().trim()); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuConstNumericContentImpl extends ARObjectImpl implements CompuConstNumericContent {
	}
}
