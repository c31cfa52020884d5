/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.LOverviewParagraph. */
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.util.ARObjectImpl;

/**
 * The AUTOSAR 4 metaclass LOverviewParagraph.
 */
public interface LOverviewParagraph extends ARObject {
	default String getL() { return value(this, "l"); }
	default void setL(String value) { set(this, "l", value); }
	default String getValue() { return value(this, "value"); }
	default void setValue(String value) { set(this, "value", value); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class LOverviewParagraphImpl extends ARObjectImpl implements LOverviewParagraph {
	}
}
