/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg. */
package autosar40.genericstructure.generaltemplateclasses.specialdata;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass Sdg.
 */
public interface Sdg extends ARObject {
	default String getGid() { return value(this, "gid"); }
	default void setGid(String value) { set(this, "gid", value); }
	default boolean isSetGid() { return isSet(this, "gid"); }
	default void unsetGid() { unset(this, "gid"); }
	default SdgCaption getSdgCaption() { return value(this, "sdgCaption"); }
	default void setSdgCaption(SdgCaption value) { set(this, "sdgCaption", value); }
	default SdgCaption getSdgCaptionRef() { return value(this, "sdgCaptionRef"); }
	default void setSdgCaptionRef(SdgCaption value) { set(this, "sdgCaptionRef", value); }
	default SdgContents getSdgContentsType() { return value(this, "sdgContentsType"); }
	default void setSdgContentsType(SdgContents value) { set(this, "sdgContentsType", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SdgImpl extends ARObjectImpl implements Sdg {
	}
}
