/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.computationmethod.CompuScales. */
package autosar40.swcomponent.datatype.computationmethod;

import static gautosar.util.ARObjectImpl.*;

import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass CompuScales.
 */
public interface CompuScales extends CompuContent {
	default EList<CompuScale> getCompuScales() { return list(this, "compuScales"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class CompuScalesImpl extends ARObjectImpl implements CompuScales {
	}
}
