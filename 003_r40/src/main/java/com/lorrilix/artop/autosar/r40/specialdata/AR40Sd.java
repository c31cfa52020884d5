/*
 * Wraps an AUTOSAR 4.0 Sd (a single special data value) and exposes its gid and value. Reads go to
 * the model, while each set or unset runs inside ARTransaction.execute. Equality and hashing
 * depend only on the wrapped Sd, so two wrappers around the same model object are interchangeable
 * in collections.
 */
package com.lorrilix.artop.autosar.r40.specialdata;

import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SpecialdataFactory;

import com.lorrilix.artop.autosar.ARTransaction;
import com.lorrilix.artop.autosar.specialdata.ARSd;
import com.lorrilix.artop.autosar.specialdata.ARSdgContents;
import com.lorrilix.artop.autosar.specialdata.AbstractARSpecialDataType;

public class AR40Sd extends AbstractARSpecialDataType implements ARSd {

	private final Sd sd;

	AR40Sd(Sd sd) {
		this(sd, null);
	}

	AR40Sd(Sd sd, ARSdgContents sdgContents) {
		super(sd);
		this.sd = sd;
	}

	@Override
	public String getGid() {
		return sd.getGid();
	}

	@Override
	public ARSd setGid(final String gid) {
		ARTransaction.execute(new ARTransaction.Handler(this.sd) {

			@Override
			public void run() {
				AR40Sd.this.sd.setGid(gid);
			}
		});
		return this;
	}

	@Override
	public void unsetGid() {
		ARTransaction.execute(new ARTransaction.Handler(this.sd) {

			@Override
			public void run() {
				AR40Sd.this.sd.unsetGid();
			}
		});
	}

	@Override
	public boolean isSetGid() {
		return sd.isSetGid();
	}

	@Override
	public String getValue() {
		return sd.getValue();
	}

	@Override
	public ARSd setValue(final String value) {
		ARTransaction.execute(new ARTransaction.Handler(this.sd) {

			@Override
			public void run() {
				AR40Sd.this.sd.setValue(value);
			}
		});
		return this;
	}

	@Override
	public void unsetValue() {
		ARTransaction.execute(new ARTransaction.Handler(this.sd) {

			@Override
			public void run() {
				AR40Sd.this.sd.unsetValue();
			}
		});
	}

	@Override
	public boolean isSetValue() {
		return sd.isSetValue();
	}

	/**
	 * Both factory methods make a fresh Sd through the EMF factory singleton; neither attaches it
	 * to any group.
	 */
	static ARSd create() {
		Sd sd = SpecialdataFactory.eINSTANCE.createSd();
		return new AR40Sd(sd);
	}

	static ARSd createSd(ARSdgContents sdgContents) {
		Sd sd = SpecialdataFactory.eINSTANCE.createSd();
		return new AR40Sd(sd, sdgContents);
	}

	@Override
	public String toString() {
		return "AR40Sd [sd=" + sd + "]";
	}

	@Override
	public int hashCode() {
		// With a wrapped Sd whose hashCode is 5, the result is 31 * 1 + 5 = 36; with a null Sd it
		// is 31.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((sd == null) ? 0 : sd.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class comparison, so an instance of a subclass never equals an AR40Sd.
		if (getClass() != obj.getClass())
			return false;
		AR40Sd other = (AR40Sd) obj;
		if (sd == null) {
			if (other.sd != null)
				return false;
		} else if (!sd.equals(other.sd))
			return false;
		return true;
	}

}
