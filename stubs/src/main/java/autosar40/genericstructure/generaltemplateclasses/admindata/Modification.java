/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.admindata.Modification. */
package autosar40.genericstructure.generaltemplateclasses.admindata;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass Modification.
 */
public interface Modification extends ARObject {
	default MultiLanguageOverviewParagraph getChange() { return value(this, "change"); }
	default void setChange(MultiLanguageOverviewParagraph value) { set(this, "change", value); }
	default MultiLanguageOverviewParagraph getReason() { return value(this, "reason"); }
	default void setReason(MultiLanguageOverviewParagraph value) { set(this, "reason", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class ModificationImpl extends ARObjectImpl implements Modification {
	}
}
