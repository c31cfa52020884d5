/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.swcomponent.datatype.datatypes.ApplicationPrimitiveDataType. */
package autosar40.swcomponent.datatype.datatypes;

import static gautosar.util.ARObjectImpl.*;

import autosar40.commonstructure.datadefproperties.SwDataDefProps;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass ApplicationPrimitiveDataType.
 */
public interface ApplicationPrimitiveDataType extends ARElement {
	default SwDataDefProps getSwDataDefProps() { return value(this, "swDataDefProps"); }
	default void setSwDataDefProps(SwDataDefProps value) { set(this, "swDataDefProps", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class ApplicationPrimitiveDataTypeImpl extends ARObjectImpl implements ApplicationPrimitiveDataType {
	}
}
