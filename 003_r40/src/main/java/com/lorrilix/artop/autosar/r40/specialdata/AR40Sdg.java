/*
 * Wraps an AUTOSAR 4.0 Sdg (special data group) and caches wrappers for its caption, caption
 * reference and contents. load fills the three caches from the model once at construction; each
 * setter then changes the model inside ARTransaction.execute and replaces the cached wrapper
 * afterwards. The has and get methods read only the caches, and the getOrAdd methods create and
 * attach a new child when the cache is empty. Equality depends on the wrapped Sdg, which
 * AR40AdminData.removeSdg relies on when it removes from its list.
 */
package com.lorrilix.artop.autosar.r40.specialdata;

import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgCaption;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SpecialdataFactory;

import com.lorrilix.artop.autosar.ARTransaction;
import com.lorrilix.artop.autosar.specialdata.ARSdg;
import com.lorrilix.artop.autosar.specialdata.ARSdgCaption;
import com.lorrilix.artop.autosar.specialdata.ARSdgContents;
import com.lorrilix.artop.autosar.specialdata.AbstractARSdg;

public class AR40Sdg extends AbstractARSdg {

	private final Sdg sdg;

	/**
	 * These three caches answer the has and get methods; they stay correct only while changes go
	 * through this wrapper's setters.
	 */
	private ARSdgCaption caption;
	private ARSdgCaption captionReference;
	private ARSdgContents contents;

	public AR40Sdg(Sdg sdg) {
		super(sdg);
		this.sdg = sdg;

		load(sdg);
	}


	/**
	 * Only children present in the model get a wrapper; a missing child leaves its cache null, and
	 * has returns false for it.
	 */
	private void load(Sdg sdg) {
		if (sdg.getSdgCaption() != null) {
			this.caption = new AR40SdgCaption(sdg.getSdgCaption(), this);
		}
		if (sdg.getSdgCaptionRef() != null) {
			this.captionReference = new AR40SdgCaption(sdg.getSdgCaptionRef(), this);
		}
		if (sdg.getSdgContentsType() != null) {
			this.contents = new AR40SdgContents(sdg.getSdgContentsType(), this);
		}
	}

	@Override
	public String getGid() {
		return sdg.getGid();
	}

	@Override
	public ARSdg setGid(final String gid) {
		ARTransaction.execute(new ARTransaction.Handler(this.sdg) {

			@Override
			public void run() {
				AR40Sdg.this.sdg.setGid(gid);
			}
		});
		return this;
	}

	@Override
	public void unsetGid() {
		ARTransaction.execute(new ARTransaction.Handler(this.sdg) {

			@Override
			public void run() {
				AR40Sdg.this.sdg.unsetGid();
			}
		});
	}

	@Override
	public boolean isSetGid() {
		return sdg.isSetGid();
	}

	@Override
	public boolean hasSdgCaption() {
		// Checks the cached wrapper, not the model, so a caption set directly on the Sdg is not
		// seen here.
		if (this.caption != null) {
			return true;
		}
		return false;
	}

	@Override
	public ARSdgCaption getOrAddSdgCaption() {
		// On the first call this creates an empty caption and attaches it; later calls return that
		// same wrapper.
		if (this.caption == null) {
			AR40SdgCaption sdgCaption = new AR40SdgCaption(SpecialdataFactory.eINSTANCE.createSdgCaption(), this);
			setSdgCaption(sdgCaption);
		}

		return this.caption;
	}

	@Override
	public ARSdgCaption getSdgCaption() {
		return this.caption;
	}

	@Override
	public void removeSdgCaption() {
		setSdgCaption((ARSdgCaption) null);
	}

	@Override
	public ARSdg setSdgCaption(String shortName) {
		// Acts only when no caption exists yet; if one exists, its short name is left unchanged
		// and the call does nothing.
		if (this.caption == null) {
			AR40SdgCaption sdgCaption = new AR40SdgCaption(SpecialdataFactory.eINSTANCE.createSdgCaption(), this);
			sdgCaption.setShortName(shortName);
			setSdgCaption(sdgCaption);
		}
		return this;
	}

	@Override
	public ARSdg setSdgCaption(final ARSdgCaption caption) {
		ARTransaction.execute(new ARTransaction.Handler(this.sdg) {

			@Override
			public void run() {
				if (caption == null) {
					AR40Sdg.this.sdg.setSdgCaption(null);
				} else {
					// Requires an AR40SdgCaption, since the cast would fail for any other
					// ARSdgCaption implementation.
					AR40Sdg.this.sdg.setSdgCaption((SdgCaption) ((AR40SdgCaption) caption).getData());
				}
			}
		});

		// The cache is replaced after the transaction, so removeSdgCaption passes null and clears
		// both the model and the cache.
		this.caption = caption;
		return this;
	}

	@Override
	public boolean hasSdgCaptionReference() {
		if (this.captionReference != null) {
			return true;
		}
		return false;
	}

	@Override
	public void unsetSdgCaptionReference() {
		// Clears both the model reference and the cached wrapper, because the setter treats null
		// as removal.
		setSdgCaptionReference(null);
	}

	@Override
	public ARSdg setSdgCaptionReference(final ARSdgCaption captionReference) {
		ARTransaction.execute(new ARTransaction.Handler(this.sdg) {

			@Override
			public void run() {
				if (captionReference == null) {
					AR40Sdg.this.sdg.setSdgCaptionRef(null);
				} else {
					AR40Sdg.this.sdg.setSdgCaptionRef((SdgCaption) ((AR40SdgCaption) captionReference).getData());
				}
			}
		});
		this.captionReference = captionReference;
		return this;
	}

	@Override
	public ARSdgCaption getSdgCaptionReference() {
		return this.captionReference;
	}

	@Override
	public void removeSdgContents() {
		setSdgContents(null);
	}

	@Override
	public boolean hasSdgContents() {
		if (this.contents != null) {
			return true;
		}
		return false;
	}

	@Override
	public ARSdgContents getOrAddSdgContents() {
		if (this.contents == null) {
			AR40SdgContents sdgContents = new AR40SdgContents(SpecialdataFactory.eINSTANCE.createSdgContents(), this);
			setSdgContents(sdgContents);
		}
		return this.contents;
	}

	@Override
	public ARSdgContents getSdgContents() {
		return this.contents;
	}

	@Override
	public ARSdg setSdgContents(final ARSdgContents contents) {
		ARTransaction.execute(new ARTransaction.Handler(this.sdg) {

			@Override
			public void run() {
				if (contents == null) {
					AR40Sdg.this.sdg.setSdgContentsType(null);
				} else {
					AR40Sdg.this.sdg.setSdgContentsType((SdgContents) ((AR40SdgContents) contents).getData());
				}
			}
		});
		this.contents = contents;
		return this;
	}

	public static AR40Sdg create() {
		Sdg sdg = SpecialdataFactory.eINSTANCE.createSdg();
		return new AR40Sdg(sdg);
	}

	@Override
	public String toString() {
		return "AR40Sdg [sdg=" + sdg + "]";
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((sdg == null) ? 0 : sdg.hashCode());
		return result;
	}

	/**
	 * List.remove in AR40AdminData uses this method, so any AR40Sdg wrapping the same Sdg counts
	 * as a match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AR40Sdg other = (AR40Sdg) obj;
		if (sdg == null) {
			if (other.sdg != null)
				return false;
		} else if (!sdg.equals(other.sdg))
			return false;
		return true;
	}

}
