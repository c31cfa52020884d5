/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.specialdata.Sd. */
package autosar40.genericstructure.generaltemplateclasses.specialdata;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass Sd.
 */
public interface Sd extends ARObject {
	default String getGid() { return value(this, "gid"); }
	default void setGid(String value) { set(this, "gid", value); }
	default boolean isSetGid() { return isSet(this, "gid"); }
	default void unsetGid() { unset(this, "gid"); }
	default String getValue() { return value(this, "value"); }
	default void setValue(String value) { set(this, "value", value); }
	default boolean isSetValue() { return isSet(this, "value"); }
	default void unsetValue() { unset(this, "value"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SdImpl extends ARObjectImpl implements Sd {
	}
}
