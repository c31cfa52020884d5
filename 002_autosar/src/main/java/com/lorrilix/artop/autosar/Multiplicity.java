/*
 * Value holder for a lower and an upper multiplicity bound plus an unlimited flag; only the
 * constructor writes the fields.
 */
package com.lorrilix.artop.autosar;

import java.math.BigInteger;

public class Multiplicity {

	private final BigInteger lowerMultiplicity;
	/**
	 * This field is not final because the constructor may assign it a second time when the flag is
	 * set.
	 */
	private BigInteger upperMultiplicity;
	private final Boolean infinite;

	public Multiplicity(BigInteger lowerMultiplicity, BigInteger upperMultiplicity, Boolean infinite) {
		super();
		this.lowerMultiplicity = lowerMultiplicity;
		this.upperMultiplicity = upperMultiplicity;
		this.infinite = infinite;
		// an infinite upper multiplicity is represented by Long.MAX_VALUE
		if(infinite!=null && infinite){
			this.upperMultiplicity = BigInteger.valueOf(Long.MAX_VALUE);
		}
	}

	public BigInteger getLowerMultiplicity() {
		return lowerMultiplicity;
	}

	public BigInteger getUpperMultiplicity() {
		return upperMultiplicity;
	}

	public Boolean isInfinite() {
		// A null flag reads as false, so callers always get a non-null Boolean.
		return infinite!=null? infinite : false;
	}
}
