/*
 * Wraps an AUTOSAR 4.0 Modification model object and keeps a link to the ARDocRevision that owns
 * it. Getters for change and reason read the model directly, and setters run inside
 * ARTransaction.execute.
 */
package com.lorrilix.artop.autosar.r40.specialdata;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdmindataFactory;
import autosar40.genericstructure.generaltemplateclasses.admindata.Modification;
import autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata.MultiLanguageOverviewParagraph;

import com.lorrilix.artop.autosar.ARTransaction;
import com.lorrilix.artop.autosar.specialdata.ARDocRevision;
import com.lorrilix.artop.autosar.specialdata.ARModification;

import gautosar.ggenericstructure.ggeneraltemplateclasses.gdocumentation.gtextmodel.gmultilanguagedata.GMultiLanguageOverviewParagraph;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

public class AR40Modification implements ARModification {

	private final Modification modification;
	/**
	 * The parent wrapper, fixed at construction; AR40DocRevision passes itself both when loading
	 * and when creating.
	 */
	private final ARDocRevision docRevision;

	public AR40Modification(ARDocRevision docRevision, Modification modification) {
		this.docRevision = docRevision;
		this.modification = modification;
	}

	@Override
	public ARDocRevision getDocRevision() {
		return this.docRevision;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends GMultiLanguageOverviewParagraph> T getChange() {
		// Unchecked cast, so the caller's chosen T must match the model's paragraph type.
		return (T) modification.getChange();
	}

	@Override
	public void setChange(final GMultiLanguageOverviewParagraph change) {
		ARTransaction.execute(new ARTransaction.Handler(this.modification) {

			@Override
			public void run() {
				// Only the AUTOSAR 4.0 MultiLanguageOverviewParagraph type is accepted; any other
				// implementation throws ClassCastException inside the handler.
				AR40Modification.this.modification.setChange((MultiLanguageOverviewParagraph) change);
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends GMultiLanguageOverviewParagraph> T getReason() {
		return (T) modification.getReason();
	}

	@Override
	public void setReason(final GMultiLanguageOverviewParagraph reason) {
		ARTransaction.execute(new ARTransaction.Handler(this.modification) {

			@Override
			public void run() {
				AR40Modification.this.modification.setReason((MultiLanguageOverviewParagraph) reason);
			}
		});
	}


	/**
	 * The modification is linked to the given revision but is not in its lists until
	 * addModification is called.
	 */
	public static ARModification create(ARDocRevision docRevision) {
		Modification modification = AdmindataFactory.eINSTANCE.createModification();
		return new AR40Modification(docRevision, modification);
	}


	@SuppressWarnings("unchecked")
	@Override
	public <T extends GARObject> T getData() {
		return (T) this.modification;
	}

}
