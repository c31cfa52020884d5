/*
 * Implements the contents side of a special data group by forwarding each call to its contents
 * object. The subclass supplies that object through hasSdgContents, getSdgContents and
 * getOrAddSdgContents. Add operations create the contents on demand. Lookups and removals instead
 * fall back to an empty list, null or false when no contents exist, so reading never allocates a
 * container.
 */
package com.lorrilix.artop.autosar.specialdata;

import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Collections;
import java.util.List;

public abstract class AbstractARSdg extends AbstractARSpecialDataType implements ARSdg {

	/**
	 * The wrapped model object is stored by the base class and handed back through getData.
	 */
	protected AbstractARSdg(GARObject data) {
		super(data);
	}

	@Override
	public ARSdgContents addSd(ARSd sd) {
		// Adding goes through getOrAddSdgContents, so on a group without contents the container is
		// created first and the sd is then added into it.
		return this.getOrAddSdgContents().addSd(sd);
	}

	@Override
	public ARSd addSd(String gid) {
		return this.getOrAddSdgContents().addSd(gid);
	}

	@Override
	public boolean removeSds(String gid) {
		// Removal never creates contents: with none present there is nothing to remove, so false
		// is returned.
		return this.hasSdgContents() ? this.getSdgContents().removeSds(gid) : false;
	}

	@Override
	public boolean removeSd(ARSd sdg) {
		return this.hasSdgContents() ? this.getSdgContents().removeSd(sdg) : false;
	}

	@Override
	public List<ARSd> getSds() {
		// Tests for a non-null contents object rather than calling hasSdgContents; with none, the
		// shared empty list from Collections is returned.
		return this.getSdgContents() != null ? this.getSdgContents().getSds() : Collections.<ARSd> emptyList();
	}

	@Override
	public List<ARSd> getSds(String gid) {
		return this.hasSdgContents() ? this.getSdgContents().getSds(gid) : Collections.<ARSd> emptyList();
	}

	@Override
	public ARSd getSingleSd(String gid) {
		return this.hasSdgContents() ? this.getSdgContents().getSingleSd(gid) : null;
	}

	@Override
	public ARSdgContents addSdg(ARSdg sdg) {
		return this.getOrAddSdgContents().addSdg(sdg);
	}

	@Override
	public ARSdg addSdg(String gid) {
		return this.getOrAddSdgContents().addSdg(gid);
	}

	@Override
	public boolean removeSdgs(String gid) {
		return this.hasSdgContents() ? this.getSdgContents().removeSdgs(gid) : false;
	}

	@Override
	public boolean removeSdg(ARSdg sdg) {
		return this.hasSdgContents() ? this.getSdgContents().removeSdg(sdg) : false;
	}

	@Override
	public List<ARSdg> getSdgs() {
		return this.hasSdgContents() ? this.getSdgContents().getSdgs() : Collections.<ARSdg> emptyList();
	}

	@Override
	public List<ARSdg> getSdgs(String gid) {
		return this.hasSdgContents() ? this.getSdgContents().getSdgs(gid) : Collections.<ARSdg> emptyList();
	}

	@Override
	public ARSdg getSingleSdg(String gid) {
		return this.hasSdgContents() ? this.getSdgContents().getSingleSdg(gid) : null;
	}

	@Override
	public <T extends GReferrable> List<T> getReferrables() {
		// The explicit type witness keeps the caller's element type T on both branches of the
		// conditional.
		List<T> result = this.hasSdgContents() ? this.getSdgContents().<T> getReferrables() : Collections
		        .<T> emptyList();
		return result;
	}

	@Override
	public <T extends GReferrable> T getSingleReferrable() {
		T result = this.hasSdgContents() ? this.getSdgContents().<T> getSingleReferrable() : null;
		return result;
	}

	@Override
	public ARSdgContents addReferrable(GReferrable referrable) {
		return this.getOrAddSdgContents().addReferrable(referrable);
	}

	@Override
	public ARSdgContents addReferrables(List<GReferrable> referrables) {
		return this.getOrAddSdgContents().addReferrables(referrables);
	}

	@Override
	public boolean removeReferrable(GReferrable referrable) {
		return this.hasSdgContents() ? this.getSdgContents().removeReferrable(referrable) : false;
	}
}
