/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable. */
package autosar40.genericstructure.generaltemplateclasses.identifiable;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

/**
 * The AUTOSAR 4 metaclass Identifiable (abstract).
 */
public interface Identifiable extends Referrable, GIdentifiable {
	/**
	 * Artop's Identifiable also has desc, introduction and annotations; this stub keeps only these
	 * three.
	 */
	default String getUuid() { return value(this, "uuid"); }
	default void setUuid(String value) { set(this, "uuid", value); }
	default String getCategory() { return value(this, "category"); }
	default void setCategory(String value) { set(this, "category", value); }
	default AdminData getAdminData() { return value(this, "adminData"); }
	default void setAdminData(AdminData value) { set(this, "adminData", value); }
}
