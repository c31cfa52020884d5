/*
 * Wraps an AUTOSAR 4.0 AdminData model object and keeps wrapper lists of its special data groups
 * (Sdg) and document revisions in step with the model's own lists. The constructor builds the
 * wrappers once from the model; each later add or remove updates both the wrapper list and the
 * model list inside one ARTransaction.execute call. Document revisions are also indexed by their
 * issuedBy value, and that index stores named version strings: the revision whose issuer is
 * "AUTOSAR" or "PowerSAR" carries that version as its revision label.
 */
package com.lorrilix.artop.autosar.r40.specialdata;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.admindata.AdmindataFactory;
import autosar40.genericstructure.generaltemplateclasses.admindata.DocRevision;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;

import com.lorrilix.artop.autosar.ARTransaction;
import com.lorrilix.artop.autosar.ListUtil;
import com.lorrilix.artop.autosar.specialdata.ARAdminData;
import com.lorrilix.artop.autosar.specialdata.ARDocRevision;
import com.lorrilix.artop.autosar.specialdata.ARSdg;
import com.lorrilix.artop.autosar.specialdata.Version;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AR40AdminData implements ARAdminData {

	/**
	 * The wrapped model object; every add and remove below changes its lists as well as the
	 * wrapper lists.
	 */
	private final AdminData adminData;
	private final List<ARSdg> sdgs = new ArrayList<>();
	private final List<ARDocRevision> docRevisions = new ArrayList<>();
	/**
	 * Keyed by issuedBy; a later revision with the same issuer overwrites the map entry, but both
	 * revisions stay in docRevisions.
	 */
	private final Map<String, ARDocRevision> docRevisionByLabel = new HashMap<>();

	/**
	 * Wrappers are built only here, so items added directly to the AdminData model afterwards do
	 * not show up in sdgs or docRevisions.
	 */
	AR40AdminData(AdminData adminData) {
		this.adminData = adminData;
		loadSdgs();
		loadDocRevisions();
	}

	@Override
	public AdminData getData() {
		return adminData;
	}

	private void loadSdgs() {
		for (Sdg sdg : adminData.getSdgs()) {
			this.sdgs.add(new AR40Sdg(sdg));
		}
	}

	private void loadDocRevisions() {
		for (DocRevision docRevision : adminData.getDocRevisions()) {
			AR40DocRevision ar40DocRevision = new AR40DocRevision(docRevision);
			this.docRevisionByLabel.put(docRevision.getIssuedBy(), ar40DocRevision);// TODO: issuedBy might not be unique
			this.docRevisions.add(ar40DocRevision);
		}
	}

	/******** START: Sdgs ********/

	@Override
	public ARSdg addSdg(String gid) {
		final ARSdg sdg = AR40Sdg.create().setGid(gid);
		addSdg(sdg);
		return sdg;
	}

	@Override
	public ARAdminData addSdg(final ARSdg sdg) {
		// The wrapper list and the model list are both changed in one handler, so the two stay
		// aligned for callers that go through this class.
		ARTransaction.execute(new ARTransaction.Handler(this.adminData) {

			@Override
			public void run() {
				AR40AdminData.this.sdgs.add(sdg);
				AR40AdminData.this.adminData.getSdgs().add((Sdg) sdg.getData());
			}
		});
		return this;
	}

	@Override
	public boolean removeSdg(final ARSdg sdg) {
		// A one-element array lets the anonymous handler pass its result back, since it can only
		// capture effectively final locals; the value returned is the outcome of removing from the
		// wrapper list, which matches by equals.
		final Boolean[] result = new Boolean[1];
		ARTransaction.execute(new ARTransaction.Handler(this.adminData) {

			@Override
			public void run() {
				result[0] = AR40AdminData.this.sdgs.remove(sdg);
				AR40AdminData.this.adminData.getSdgs().remove(sdg.getData());
			}
		});
		return result[0];
	}

	@Override
	public List<ARSdg> getSdgs() {
		// Returns the internal list itself; adding to it directly does not reach the AdminData
		// model, so use addSdg and removeSdg instead.
		return this.sdgs;
	}

	@Override
	public ARSdg getSingleSdg(String gid) {
		return ListUtil.getSingleResult(getSdgs(gid));
	}

	/**
	 * The gid must not be null or equals throws; groups whose own gid is null never match, and
	 * every match is returned in list order.
	 */
	@Override
	public List<ARSdg> getSdgs(String gid) {
		List<ARSdg> result = new ArrayList<>();
		for (ARSdg sdg : getSdgs()) {
			if (gid.equals(sdg.getGid())) {
				result.add(sdg);
			}
		}
		return result;
	}

	public static ARAdminData createAdminData() {
		return new AR40AdminData(AdmindataFactory.eINSTANCE.createAdminData());
	}

	/******** END: Sdgs ********/


	/********START: DocRevisions ********/

	public List<ARDocRevision> getARDocRevisions(){
		return this.docRevisions;
	}

	public ARDocRevision getARDocRevisionsByIssuedBy(String issuedBy){
		return this.docRevisionByLabel.get(issuedBy);
	}

	@Override
	public ARDocRevision addDocRevision() {
		ARDocRevision docRevision = AR40DocRevision.create();
		addDocRevision(docRevision);
		return docRevision;
	}

	@Override
	public ARAdminData addDocRevision(final ARDocRevision docRevision) {
		ARTransaction.execute(new ARTransaction.Handler(this.adminData) {

			@Override
			public void run() {
				AR40AdminData.this.docRevisions.add(docRevision);
				AR40AdminData.this.adminData.getDocRevisions().add((DocRevision) docRevision.getData());
				// The key is the issuer at the moment of adding, so a revision created by
				// addDocRevision() is indexed before it has any issuer.
				AR40AdminData.this.docRevisionByLabel.put(docRevision.getIssuedBy(), docRevision);
			}
		});
		return this;
	}

	@Override
	public boolean removeDocRevision(final ARDocRevision docRevision) {
		final Boolean[] result = new Boolean[1];
		ARTransaction.execute(new ARTransaction.Handler(this.adminData) {

			@Override
			public void run() {
				result[0] = AR40AdminData.this.docRevisions.remove(docRevision);
				AR40AdminData.this.adminData.getDocRevisions().remove(docRevision.getData());
				// Looks up the entry by the revision's current issuer, so changing the issuer
				// after adding leaves the old key in the map.
				AR40AdminData.this.docRevisionByLabel.remove(docRevision.getIssuedBy());
			}
		});
		return result[0];
	}

	/********END: DocRevisions ********/


	/********START: Special Methods for AUTOSAR and PowerSAR versions ********/
	@Override
	public Version getARVersion() {
		return getVersion("AUTOSAR");
	}

	@Override
	public ARAdminData setARVersion(Version version) {
		updateOrSetVersion("AUTOSAR", version);
		return this;
	}

	@Override
	public Version getPowerSARVersion() {
		return getVersion("PowerSAR");
	}

	@Override
	public ARAdminData setPowerSARVersion(Version version) {
		updateOrSetVersion("PowerSAR", version);
		return this;
	}

	/**
	 * Returns null when no revision was issued by the given id; for example, if the "AUTOSAR"
	 * revision has label "4.2.1", the result is new Version("4.2.1").
	 */
	private Version getVersion(String id) {
		Version version = null;
		ARDocRevision docRevision = this.docRevisionByLabel.get(id);
		if (docRevision != null) {
			version = new Version(docRevision.getRevisionLabel());
		}
		return version;
	}

	/**
	 * Reuses the revision already issued by id; otherwise it appends a new one, names its issuer
	 * id and indexes it, so the first setARVersion call creates the "AUTOSAR" revision and later
	 * calls only rewrite its label.
	 */
	private void updateOrSetVersion(String id, Version version) {
		ARDocRevision docRevision = this.docRevisionByLabel.get(id);
		if (docRevision == null) {
			docRevision = addDocRevision();
			docRevision.setIssuedBy(id);
			// the new revision was registered before its issuer was set
			this.docRevisionByLabel.put(id, docRevision);
		}
		docRevision.setRevisionLabel(version.getVersionAsString());
	}
	/********STOP: Special Methods for AUTOSAR and PowerSAR versions ********/
}
