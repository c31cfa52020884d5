/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents. */
package autosar40.genericstructure.generaltemplateclasses.specialdata;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass SdgContents.
 */
public interface SdgContents extends ARObject {
	default EList<Sd> getSds() { return list(this, "sds"); }
	default EList<Sdg> getSdgs() { return list(this, "sdgs"); }
	default EList<GReferrable> getSdxs() { return list(this, "sdxs"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class SdgContentsImpl extends ARObjectImpl implements SdgContents {
	}
}
