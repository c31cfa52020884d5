/*
 * Wraps an AUTOSAR 4.0 DocRevision model object. Reads of the revision label, its two extra label
 * parts, state, issuer and date go straight to the model, while each set or unset runs inside
 * ARTransaction.execute. The constructor builds one AR40Modification wrapper per model
 * modification, and addModification and removeModification then keep that wrapper list and the
 * model's list in step. AR40AdminData creates these wrappers, indexes them by getIssuedBy and
 * stores version strings through setRevisionLabel.
 */
package com.lorrilix.artop.autosar.r40.specialdata;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdmindataFactory;
import autosar40.genericstructure.generaltemplateclasses.admindata.DocRevision;
import autosar40.genericstructure.generaltemplateclasses.admindata.Modification;

import com.lorrilix.artop.autosar.ARTransaction;
import com.lorrilix.artop.autosar.specialdata.ARDocRevision;
import com.lorrilix.artop.autosar.specialdata.ARModification;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

public class AR40DocRevision implements ARDocRevision {

	private final DocRevision docRevision;
	/**
	 * Mirrors docRevision.getModifications() in order while changes go through addModification and
	 * removeModification.
	 */
	private final List<ARModification> modifications = new ArrayList<>();

	AR40DocRevision(DocRevision docRevision) {
		this.docRevision = docRevision;
		loadModifications();
	}

	/**
	 * Each wrapper receives this object as its parent, so getDocRevision on a loaded modification
	 * returns this revision.
	 */
	private void loadModifications() {
		for (Modification modification : this.docRevision.getModifications()) {
			this.modifications.add(new AR40Modification(this, modification));
		}
	}

	@Override
	public String getRevisionLabel() {
		return docRevision.getRevisionLabel();
	}

	@Override
	public void setRevisionLabel(final String revisionLabel) {
		// Every setter and unsetter below follows this pattern: the model change runs inside a
		// transaction handler that targets the wrapped DocRevision.
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.setRevisionLabel(revisionLabel);
			}
		});
	}

	@Override
	public void unsetRevisionLabel() {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.unsetRevisionLabel();
			}
		});
	}

	/**
	 * The isSet methods report whether the model feature has been set explicitly; after an unset
	 * call they return false even where the getter still yields a default.
	 */
	@Override
	public boolean isSetRevisionLabel() {
		return docRevision.isSetRevisionLabel();
	}

	@Override
	public String getRevisionLabelP1() {
		return docRevision.getRevisionLabelP1();
	}

	@Override
	public void setRevisionLabelP1(final String revisionLabelP1) {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.setRevisionLabelP1(revisionLabelP1);
			}
		});
	}

	@Override
	public void unsetRevisionLabelP1() {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.unsetRevisionLabelP1();
			}
		});
	}

	@Override
	public boolean isSetRevisionLabelP1() {
		return docRevision.isSetRevisionLabelP1();
	}

	@Override
	public String getRevisionLabelP2() {
		return docRevision.getRevisionLabelP2();
	}

	@Override
	public void setRevisionLabelP2(final String revisionLabelP2) {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.setRevisionLabelP2(revisionLabelP2);
			}
		});
	}

	@Override
	public void unsetRevisionLabelP2() {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.unsetRevisionLabelP2();
			}
		});
	}

	@Override
	public boolean isSetRevisionLabelP2() {
		return docRevision.isSetRevisionLabelP2();
	}

	@Override
	public String getState() {
		return docRevision.getState();
	}

	@Override
	public void setState(final String state) {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.setState(state);
			}
		});
	}

	@Override
	public void unsetState() {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.unsetState();
			}
		});
	}

	@Override
	public boolean isSetState() {
		return docRevision.isSetState();
	}

	@Override
	public String getIssuedBy() {
		return docRevision.getIssuedBy();
	}

	@Override
	public void setIssuedBy(final String issuedBy) {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.setIssuedBy(issuedBy);
			}
		});
	}

	@Override
	public void unsetIssuedBy() {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.unsetIssuedBy();
			}
		});
	}

	@Override
	public boolean isSetIssuedBy() {
		return docRevision.isSetIssuedBy();
	}

	@Override
	public XMLGregorianCalendar getDate() {
		return docRevision.getDate();
	}

	/**
	 * The date is stored as the XMLGregorianCalendar passed in, inside a transaction like the
	 * other setters.
	 */
	@Override
	public void setDate(final XMLGregorianCalendar date) {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.setDate(date);
			}
		});
	}

	@Override
	public void unsetDate() {
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.docRevision.unsetDate();
			}
		});
	}

	@Override
	public boolean isSetDate() {
		return docRevision.isSetDate();
	}


	/******* START: Modifications *******/

	@Override
	public ARModification addModification() {
		// The new modification is created with this revision as its parent and attached at once,
		// so the returned object is already in both lists.
		ARModification modification = AR40Modification.create(this);
		addModification(modification);
		return modification;
	}

	@Override
	public ARDocRevision addModification(final ARModification modification) {
		// Appends to the wrapper list and the model list in one handler; the getData cast requires
		// a wrapper whose data is a Modification.
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				AR40DocRevision.this.modifications.add(modification);
				AR40DocRevision.this.docRevision.getModifications().add((Modification) modification.getData());
			}
		});
		return this;
	}

	@Override
	public boolean removeModification(final ARModification modification) {
		// The array carries the wrapper-list removal result out of the anonymous handler, which
		// can only capture effectively final locals.
		final Boolean[] result = new Boolean[1];
		ARTransaction.execute(new ARTransaction.Handler(this.docRevision) {

			@Override
			public void run() {
				result[0] = AR40DocRevision.this.modifications.remove(modification);
				AR40DocRevision.this.docRevision.getModifications().remove(modification.getData());
			}
		});
		return result[0];
	}

	/**
	 * Returns the internal list itself; changes made to it directly are not mirrored in the model.
	 */
	public List<ARModification> getModifications() {
		return this.modifications;
	}

	/******* STOP: Modifications *******/


	@SuppressWarnings("unchecked")
	@Override
	public <T extends GARObject> T getData() {
		// The cast is unchecked, so a caller asking for an incompatible T gets a
		// ClassCastException at its own assignment, not here.
		return (T) this.docRevision;
	}

	/**
	 * The new DocRevision is not attached to any AdminData until it is passed to addDocRevision.
	 */
	public static AR40DocRevision create() {
		DocRevision docRevision = AdmindataFactory.eINSTANCE.createDocRevision();
		return new AR40DocRevision(docRevision);
	}

}
