/*
 * Gives an array dimension a size taken from a system constant, naming the dimension after the
 * constant's short name. The size is fixed when the object is built: the main constructor reads it
 * from the constant's resolved formula value, while the deprecated one stores a given number as
 * is. Equality and hashing use the resolved value and the constant, not the size.
 */
package com.lorrilix.artop.autosar.array;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.FormulaObjectValue;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

public class DimensionConstant implements DimensionSize {

	private final GSwSystemconst systemConstant;
	private FormulaObjectValue<GARObject> formulaObjectValue;
	private final int size;

	DimensionConstant(GSwSystemconst systemConstant, FormulaObjectValue<GARObject> formulaObjectValue) {
		this.systemConstant = systemConstant;
		this.formulaObjectValue = formulaObjectValue;
		// The check comes before the size is read, so a constant that could not be resolved raises
		// an ARException naming its path instead of failing inside getIntegerValue.
		if (formulaObjectValue == null) {
			throw new ARException("Failed to resolve the system constant " + ARUtil.getPathWithResource(systemConstant));
		}
		// The integer is read once here and kept as a plain int.
		this.size = this.formulaObjectValue.getIntegerValue();
	}

	/**
	 * @deprecated the given size is taken as is, without resolving the system constant.
	 */
	@Deprecated
	DimensionConstant(GSwSystemconst systemConstant, int size) {
		// The formula value stays null, so equals treats this object as different from one built
		// with a resolved value for the same constant.
		this.systemConstant = systemConstant;
		this.size = size;
	}

	@Override
	public String getName() {
		return systemConstant.gGetShortName();
	}

	@Override
	public int getSize() {
		return size;
	}

	public GSwSystemconst getSystemConstant() {
		return systemConstant;
	}

	/**
	 * The size is left out, matching equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((formulaObjectValue == null) ? 0 : formulaObjectValue.hashCode());
		result = prime * result + ((systemConstant == null) ? 0 : systemConstant.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		DimensionConstant other = (DimensionConstant) obj;
		if (formulaObjectValue == null) {
			if (other.formulaObjectValue != null) {
				return false;
			}
		} else if (!formulaObjectValue.equals(other.formulaObjectValue)) {
			return false;
		}
		if (systemConstant == null) {
			if (other.systemConstant != null) {
				return false;
			}
		} else if (!systemConstant.equals(other.systemConstant)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "DimensionConstant [systemConstant=" + systemConstant + ", formulaObjectValue="
				+ formulaObjectValue + "]";
	}

}
