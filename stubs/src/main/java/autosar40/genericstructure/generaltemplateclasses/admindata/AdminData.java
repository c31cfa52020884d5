/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.admindata.AdminData. */
package autosar40.genericstructure.generaltemplateclasses.admindata;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass AdminData.
 */
public interface AdminData extends ARObject {
	default EList<DocRevision> getDocRevisions() { return list(this, "docRevisions"); }
	default EList<Sdg> getSdgs() { return list(this, "sdgs"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class AdminDataImpl extends ARObjectImpl implements AdminData {
	}
}
