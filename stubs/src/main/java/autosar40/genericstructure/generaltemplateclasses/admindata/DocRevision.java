/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.admindata.DocRevision. */
package autosar40.genericstructure.generaltemplateclasses.admindata;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;
import javax.xml.datatype.XMLGregorianCalendar;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass DocRevision.
 */
public interface DocRevision extends ARObject {
	default String getRevisionLabel() { return value(this, "revisionLabel"); }
	default void setRevisionLabel(String value) { set(this, "revisionLabel", value); }
	default boolean isSetRevisionLabel() { return isSet(this, "revisionLabel"); }
	default void unsetRevisionLabel() { unset(this, "revisionLabel"); }
	default String getRevisionLabelP1() { return value(this, "revisionLabelP1"); }
	default void setRevisionLabelP1(String value) { set(this, "revisionLabelP1", value); }
	default boolean isSetRevisionLabelP1() { return isSet(this, "revisionLabelP1"); }
	default void unsetRevisionLabelP1() { unset(this, "revisionLabelP1"); }
	default String getRevisionLabelP2() { return value(this, "revisionLabelP2"); }
	default void setRevisionLabelP2(String value) { set(this, "revisionLabelP2", value); }
	default boolean isSetRevisionLabelP2() { return isSet(this, "revisionLabelP2"); }
	default void unsetRevisionLabelP2() { unset(this, "revisionLabelP2"); }
	default String getState() { return value(this, "state"); }
	default void setState(String value) { set(this, "state", value); }
	default boolean isSetState() { return isSet(this, "state"); }
	default void unsetState() { unset(this, "state"); }
	default String getIssuedBy() { return value(this, "issuedBy"); }
	default void setIssuedBy(String value) { set(this, "issuedBy", value); }
	default boolean isSetIssuedBy() { return isSet(this, "issuedBy"); }
	default void unsetIssuedBy() { unset(this, "issuedBy"); }
	default XMLGregorianCalendar getDate() { return value(this, "date"); }
	default void setDate(XMLGregorianCalendar value) { set(this, "date", value); }
	default boolean isSetDate() { return isSet(this, "date"); }
	default void unsetDate() { unset(this, "date"); }
	default EList<Modification> getModifications() { return list(this, "modifications"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class DocRevisionImpl extends ARObjectImpl implements DocRevision {
	}
}
