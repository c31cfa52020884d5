package com.lorrilix.artop.autosar.datadict;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.FormulaObjectValue;

import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints.GIntervalTypeEnum;
import gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints.GLimit;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * default implementation for {@link ARInterval}
 */
public class ARIntervalImpl implements ARInterval {

	/**
	 * the lower limit, or null if there is none
	 */
	private final Number lowerLimit;

	/**
	 * the upper limit, or null if there is none
	 */
	private final Number upperLimit;

	/**
	 * interval type of lowerLimit
	 */
	private final GIntervalTypeEnum lowerLimitIntervalType;

	/**
	 * interval type of upperLimit
	 */
	private final GIntervalTypeEnum upperLimitIntervalType;

	/**
	 * A null limit leaves that side unbounded. A given limit's value is resolved through a
	 * FormulaObjectValue built with the limit's container.
	 */
	public ARIntervalImpl(GLimit lowerLimit, GLimit upperLimit, ARModel model) {
		if (lowerLimit == null) {
			this.lowerLimit = null;
			this.lowerLimitIntervalType = null;
		} else {
			FormulaObjectValue<GARObject> formulaObjectValue = model.getObjectFactory().createFormulaObjectValue(
					(GARObject) lowerLimit.eContainer(), lowerLimit);
			this.lowerLimit = formulaObjectValue.getValue();
			this.lowerLimitIntervalType = lowerLimit.gGetIntervalType();
		}

		if (upperLimit == null) {
			this.upperLimit = null;
			this.upperLimitIntervalType = null;
		} else {
			FormulaObjectValue<GARObject> formulaObjectValue = model.getObjectFactory().createFormulaObjectValue(
					(GARObject) upperLimit.eContainer(), upperLimit);
			this.upperLimit = formulaObjectValue.getValue();
			this.upperLimitIntervalType = upperLimit.gGetIntervalType();
		}
	}

	/**
	 * Takes already resolved limits, and model is not used. A null limit leaves that side
	 * unbounded.
	 */
	public ARIntervalImpl(Number lowerLimit, GIntervalTypeEnum lowerLimitIntervalType, Number upperLimit,
			GIntervalTypeEnum upperLimitIntervalType, ARModel model) {
		this.lowerLimit = lowerLimit;
		this.upperLimit = upperLimit;
		this.lowerLimitIntervalType = lowerLimitIntervalType;
		this.upperLimitIntervalType = upperLimitIntervalType;
	}

	@Override
	public boolean contains(Number value) {
		// Both sides must pass. A null value passes both checks, so contains(null) is true.
		if (matchesLowerLimit(value).isOK() && matchesUpperLimit(value).isOK()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * checks if the given value matches the lower limit
	 * 
	 * @param value the value to check
	 * @return IStatus OK_STATUS if it matches the lower limit limit, or an ERROR_STATUS with an apropriate message
	 */
	private IStatus matchesLowerLimit(Number value) {
		IStatus result = Status.OK_STATUS;

		// No check is made for a missing limit, an INFINITE type or a null value. A null interval
		// type falls into the closed branch.
		if (lowerLimit != null && lowerLimitIntervalType != GIntervalTypeEnum.INFINITE && value != null) {
			if (lowerLimitIntervalType == GIntervalTypeEnum.OPEN) {
				// Compared as doubles, so large longs round: 9007199254740993 equals
				// 9007199254740992 here. A NaN value fails every set limit.
				boolean isValid = value.doubleValue() > lowerLimit.doubleValue();
				if (!isValid) {
					String msg = String.format("Value should be > %s but is %s", lowerLimit, value);
					result = new Status(IStatus.ERROR, getClass().getName(), msg);
				}
			} else {
				// Closed lower bound, so the limit itself is valid, e.g. 0 is inside [0..10].
				boolean isValid = value.doubleValue() >= lowerLimit.doubleValue();
				if (!isValid) {
					String msg = String.format("Value should be >= %s but is %s", lowerLimit, value);
					result = new Status(IStatus.ERROR, getClass().getName(), msg);
				}
			}
		}
		return result;
	}

	/**
	 * checks if the given value matches the upper limit
	 * 
	 * @param value the value to check
	 * @return IStatus OK_STATUS if it matches the upper limit limit, or an ERROR_STATUS with an apropriate message
	 */
	private IStatus matchesUpperLimit(Number value) {
		IStatus result = Status.OK_STATUS;

		if (upperLimit != null && upperLimitIntervalType != GIntervalTypeEnum.INFINITE && value != null) {
			if (upperLimitIntervalType == GIntervalTypeEnum.OPEN) {
				// Open upper bound excludes the limit, so 10 fails against (..10) while 9.999
				// passes.
				boolean isValid = value.doubleValue() < upperLimit.doubleValue();
				if (!isValid) {
					String msg = String.format("Value should be < %s but is %s", upperLimit, value);
					result = new Status(IStatus.ERROR, getClass().getName(), msg);
				}
			} else {
				boolean isValid = value.doubleValue() <= upperLimit.doubleValue();
				if (!isValid) {
					String msg = String.format("Value should be <= %s but is %s", upperLimit, value);
					result = new Status(IStatus.ERROR, getClass().getName(), msg);
				}
			}
		}
		return result;
	}

	@Override
	public String toString() {
		return String.format("[%s (%s)..%s (%s)]", lowerLimit, lowerLimitIntervalType, upperLimit,
				upperLimitIntervalType);
	}
}
