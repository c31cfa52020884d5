package com.lorrilix.artop.autosar.specialdata;

import gautosar.ggenericstructure.ggeneraltemplateclasses.gdocumentation.gtextmodel.gmultilanguagedata.GMultiLanguageOverviewParagraph;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * Wrapper of a single modification entry belonging to an ARDocRevision. Change and reason are
 * separate paragraphs, and each may be null. getData exposes the wrapped model object.
 */
public interface ARModification {

	/**
	 * Return the parent of this {@link ARModification}
	 * 
	 * @return the parent or {@code null}
	 */
	ARDocRevision getDocRevision();

	/**
	 * Returns the change definition.
	 * 
	 * @return change definition or {@code null}
	 * @see GMultiLanguageModification#gGetChange()
	 */
	<T extends GMultiLanguageOverviewParagraph> T getChange();

	/**
	 * Sets the change definition.
	 * 
	 * @param change
	 *            definition to set. {@code null} unsets the change definition.
	 * @see GMultiLanguageModification#gSetChange(GMULTILANGUAGEOVERVIEWPARAGRAPH)
	 */
	void setChange(GMultiLanguageOverviewParagraph change);

	/**
	 * Returns the reason definition.
	 * 
	 * @return reason definition or {@code null}
	 * @see GMultiLanguageModification#gGetReason()
	 */
	<T extends GMultiLanguageOverviewParagraph> T getReason();

	/**
	 * Sets the reason definition.
	 * 
	 * @param reason
	 *            definition to set. {@code null} unsets the reason definition.
	 * @see GMultiLanguageModification#gSetReason(GMULTILANGUAGEOVERVIEWPARAGRAPH)
	 */
	void setReason(GMultiLanguageOverviewParagraph reason);

	/**
	 * Return the {@link GMULTILANGUAGEMODIFICATION} contained within this {@link ARModification}.
	 * 
	 * @return the contained data that is of type {@link GMULTILANGUAGEMODIFICATION}.
	 */
	<T extends GARObject> T getData();
}
