/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.autosartoplevelstructure.AUTOSAR. */
package autosar40.autosartoplevelstructure;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass AUTOSAR.
 */
public interface AUTOSAR extends ARObject, GAUTOSAR {
	default AdminData getAdminData() { return value(this, "adminData"); }
	default void setAdminData(AdminData value) { set(this, "adminData", value); }
	default EList<ARPackage> getArPackages() { return list(this, "arPackages"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class AUTOSARImpl extends ARObjectImpl implements AUTOSAR {
	}
}
