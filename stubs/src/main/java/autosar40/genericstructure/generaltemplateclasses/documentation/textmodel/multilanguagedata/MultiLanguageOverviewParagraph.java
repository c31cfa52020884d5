/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph. */
package autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arobject.ARObject;
import gautosar.ggenericstructure.ggeneraltemplateclasses.gdocumentation.gtextmodel.gmultilanguagedata.GMultiLanguageOverviewParagraph;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass MultiLanguageOverviewParagraph.
 */
public interface MultiLanguageOverviewParagraph extends ARObject, GMultiLanguageOverviewParagraph {
	default EList<LOverviewParagraph> getL2s() { return list(this, "l2s"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class MultiLanguageOverviewParagraphImpl extends ARObjectImpl implements MultiLanguageOverviewParagraph {
	}
}
