/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.commonstructure.systemconstant.SwSystemconst. */
package autosar40.commonstructure.systemconstant;

import static gautosar.util.ARObjectImpl.*;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass SwSystemconst.
 */
public interface SwSystemconst extends ARElement, GSwSystemconst {
	default SwDataDefProps getSwDataDefProps() { return value(this, "swDataDefProps"); }
	default void setSwDataDefProps(SwDataDefProps value) { set(this, "swDataDefProps", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SwSystemconstImpl extends ARObjectImpl implements SwSystemconst {
	}
}
