/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.ggenericstructure.ggeneraltemplateclasses.gdocumentation.gtextmodel.gmultilanguagedata.GMultiLanguageOverviewParagraph. */
package gautosar.ggenericstructure.ggeneraltemplateclasses.gdocumentation.gtextmodel.gmultilanguagedata;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * The release-independent interface GMultiLanguageOverviewParagraph.
 */
public interface GMultiLanguageOverviewParagraph extends GARObject {
}
