/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuScaleConstantContents. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass CompuScaleConstantContents.
 */
public interface CompuScaleConstantContents extends CompuScaleContents {
	default CompuConst getCompuConst() { return value(this, "compuConst"); }
	default void setCompuConst(CompuConst value) { set(this, "compuConst", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuScaleConstantContentsImpl extends ARObjectImpl implements CompuScaleConstantContents {
	}
}
