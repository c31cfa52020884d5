/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional. */
package autosar40.commonstructure.datadefproperties;

import static gautosar.util.ARObjectImpl.*;

import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;
import gautosar.gcommonstructure.gdatadefproperties.GSwDataDefPropsConditional;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass SwDataDefPropsConditional.
 */
public interface SwDataDefPropsConditional extends ARObject, GSwDataDefPropsConditional {
	default CompuMethod getCompuMethod() { return value(this, "compuMethod"); }
	default void setCompuMethod(CompuMethod value) { set(this, "compuMethod", value); }
	default DataConstr getDataConstr() { return value(this, "dataConstr"); }
	default void setDataConstr(DataConstr value) { set(this, "dataConstr", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SwDataDefPropsConditionalImpl extends ARObjectImpl implements SwDataDefPropsConditional {
	}
}
