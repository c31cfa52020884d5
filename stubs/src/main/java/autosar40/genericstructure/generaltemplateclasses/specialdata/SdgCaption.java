/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.specialdata.SdgCaption. */
package autosar40.genericstructure.generaltemplateclasses.specialdata;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass SdgCaption.
 */
public interface SdgCaption extends Identifiable {
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SdgCaptionImpl extends ARObjectImpl implements SdgCaption {
	}
}
