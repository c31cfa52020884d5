/*
 * Converts between internal numbers and physical values of a computation method made of compu
 * scales. convert accepts only numbers: it picks the first scale whose lower/upper interval
 * contains the value, then evaluates that scale's rational formula or resolves its constant.
 * reverseConvert accepts only strings: it looks for a scale whose constant equals the string and
 * returns its inverse value or, failing that, its lower limit. Limits, coefficients and formula
 * constants are evaluated through the model's object factory. Subclasses override convertNumber
 * and reverseFromConstant and reuse calculateValue and resolveCompuScaleConstantContents.
 */
package com.lorrilix.artop.autosar.r40.datadict;

import autosar40.swcomponent.datatype.computationmethod.Compu;
import autosar40.swcomponent.datatype.computationmethod.CompuConst;
import autosar40.swcomponent.datatype.computationmethod.CompuConstContent;
import autosar40.swcomponent.datatype.computationmethod.CompuConstFormulaContent;
import autosar40.swcomponent.datatype.computationmethod.CompuConstNumericContent;
import autosar40.swcomponent.datatype.computationmethod.CompuConstTextContent;
import autosar40.swcomponent.datatype.computationmethod.CompuNominatorDenominator;
import autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleConstantContents;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleContents;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;
import autosar40.swcomponent.datatype.computationmethod.CompuScales;
import autosar40.swcomponent.datatype.computationmethod.ComputationmethodPackage;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.datadict.ARCompu;
import com.lorrilix.artop.autosar.datadict.ARInterval;
import com.lorrilix.artop.autosar.datadict.ARIntervalImpl;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.List;

class AR40Compu implements ARCompu {
	protected final Compu	compu;
	protected final ARModel	model;

	/**
	 * Constructor
	 */
	AR40Compu(Compu compu, ARModel model) {
		this.compu = compu;
		this.model = model;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorrilix.artop.autosar.datadict.ARCompu#convert(java.lang.Object)
	 */
	@Override
	public <T> T convert(Object value) {
		Object result = null;

		// Any input that is not a Number yields null. The cast below is unchecked, so a wrong T
		// only fails at the caller with a ClassCastException.
		if (value instanceof Number) {
			result = convertNumber((Number) value);
		}

		return (T) result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorrilix.artop.autosar.datadict.ARCompu#reverseConvert(java.lang.Object)
	 */
	@Override
	public <T> T reverseConvert(Object value) {
		Object result = null;

		// Any input that is not a String yields null instead of an error.
		if (value instanceof String) {
			result = reverseFromConstant(value);
		}

		return (T) result;
	}

	/**
	 * Converts a number using the first compu scale whose interval contains it.
	 */
	protected Object convertNumber(Number value) {
		Object result = null;
		// The compu content must be CompuScales, otherwise this cast throws.
		final CompuScales compuContent = (CompuScales) compu.getCompuContent();
		final List<CompuScale> compuScales = compuContent.getCompuScales();

		// Scales are tried in list order and the first containing interval wins. If no interval
		// contains the value, the result is null.
		for (final CompuScale scale : compuScales) {
			// Test if the value is in the interval
			final ARInterval interval = new ARIntervalImpl(scale.gGetLowerLimit(), scale.gGetUpperLimit(), model);
			if (interval.contains(value)) {
				// Calculate the scale value from the compu scale contents
				result = calculateValue(value, scale.getCompuScaleContents());

				// Mutually exclusive scale intervals
				break;
			}
		}

		return result;
	}

	protected Object calculateValue(Number value, CompuScaleContents compuScaleContents) {
		Object result = null;
		// Contents that are neither a rational formula nor constant contents leave the result
		// null.
		if (compuScaleContents instanceof CompuScaleRationalFormula) {
			// Rational formula calculation
			result = calculateRationalValue(value, ((CompuScaleRationalFormula) compuScaleContents).getCompuRationalCoeffs());

		} else if (compuScaleContents instanceof CompuScaleConstantContents) {
			// Constant value resolution
			result = resolveCompuScaleConstantContents((CompuScaleConstantContents) compuScaleContents);
		}

		return result;
	}

	protected Double calculateRationalValue(Number value, CompuRationalCoeffs rationalCoeffs) {
		Double result = null;

		if (rationalCoeffs != null) {
			final CompuNominatorDenominator numerator = rationalCoeffs.getCompuNumerator();
			final CompuNominatorDenominator denominator = rationalCoeffs.getCompuDenominator();

			// A missing numerator or denominator gives null. A zero denominator gives Infinity or
			// NaN from Double division rather than an exception.
			if (numerator != null && denominator != null) {
				// Calculate the 2 (nominator and denominator) polynomial values
				final Double numeratorResult = calculatePolynomial(value, numerator.getVs());
				final Double denominatorResult = calculatePolynomial(value, denominator.getVs());

				// Divide both results together
				result = numeratorResult / denominatorResult;
			}
		}

		return result;
	}

	private Double calculatePolynomial(Number value, List<? extends GFormulaExpression> coeffs) {
		Double result;

		// The polynomial is evaluated by Horner's scheme, with coefficients ordered from degree 0
		// upward. Example: coefficients [1, 2, 3] at value 2 start with 3, then 2*3+2=8, then
		// 2*8+1=17, which equals 1+2*2+3*4.
		if (coeffs != null && !coeffs.isEmpty()) {
			// Calculate n-1 degree value
			int currentDegree = coeffs.size() - 1;
			// Each coefficient is evaluated as a formula, using its own container as context.
			FormulaObjectValue<GARObject> number = model.getObjectFactory().createFormulaObjectValue((GARObject) coeffs.get(currentDegree).eContainer(),
					coeffs.get(currentDegree));
			result = ((Number) number.getValue()).doubleValue();

			for (currentDegree--; currentDegree >= 0; currentDegree--) {
				// Add n-2,..,0 degree values
				number = model.getObjectFactory().createFormulaObjectValue((GARObject) coeffs.get(currentDegree).eContainer(), coeffs.get(currentDegree));
				result = value.doubleValue() * result + ((Number) number.getValue()).doubleValue();
			}
		} else {
			// A null or empty coefficient list is an error here, so a rational formula with empty
			// Vs fails instead of returning null.
			throw new ARException("The coefficients of the polynomial are not set."); //$NON-NLS-1$
		}

		return result;
	}

	protected Object resolveCompuScaleConstantContents(CompuScaleConstantContents compuScaleContents) {
		Object result = null;
		// Constant contents without a CompuConst resolve to null.
		if (compuScaleContents.getCompuConst() != null) {
			// Return the value from the compu const object
			final CompuConst compuConst = compuScaleContents.getCompuConst();
			result = resolveCompuConst(compuConst);
		}
		return result;
	}

	private Object resolveCompuConst(CompuConst compuConst) {
		Object result = null;
		final CompuConstContent compuConstContentType = compuConst.getCompuConstContentType();

		// Text content yields the Vt string, numeric content yields getVAsFloat, and formula
		// content yields a Double. Any other content, or a formula content without an expression,
		// yields null.
		if (compuConstContentType instanceof CompuConstTextContent) {
			result = ((CompuConstTextContent) compuConstContentType).getVt();
		} else if (compuConstContentType instanceof CompuConstNumericContent) {
			result = ((CompuConstNumericContent) compuConstContentType).getVAsFloat();
		} else if (compuConstContentType instanceof CompuConstFormulaContent) {
			final CompuConstFormulaContent formulaContent = (CompuConstFormulaContent) compuConstContentType;
			// The VF expression is read reflectively through its feature literal.
			final GFormulaExpression expression = (GFormulaExpression) formulaContent.eGet(ComputationmethodPackage.Literals.COMPU_CONST_FORMULA_CONTENT__VF);
			if (expression != null) {
				final FormulaObjectValue<GARObject> compuValue = model.getObjectFactory().createFormulaObjectValue(compuConstContentType, expression);
				result = ((Number) compuValue.getValue()).doubleValue();
			}
		}

		return result;
	}

	/**
	 * Returns the internal value of the compu scale whose constant equals the given value.
	 */
	protected Object reverseFromConstant(Object phys) {
		Object result = null;
		final CompuScales compuContent = (CompuScales) compu.getCompuContent();
		final List<CompuScale> compuScales = compuContent.getCompuScales();

		// Iterate the scale list and test equality of the constant value
		for (final CompuScale scale : compuScales) {
			// Only scales with constant contents can match, and scales are tried in list order.
			if (scale.getCompuScaleContents() instanceof CompuScaleConstantContents) {
				final Object textVal = resolveCompuScaleConstantContents((CompuScaleConstantContents) scale.getCompuScaleContents());

				// Test equality
				if (phys.equals(textVal)) {
					// The inverse value takes precedence
					final CompuConst inverseValue = scale.getCompuInverseValue();
					// An inverse value takes precedence over the lower limit.
					if (inverseValue != null) {
						result = resolveCompuConst(inverseValue);
					} else {
						// Store the lower limit value as result
						final FormulaObjectValue<GARObject> compuValue = model.getObjectFactory().createFormulaObjectValue(scale,
								scale.gGetLowerLimit());
						// The lower limit is evaluated with the scale as context and returned as
						// is, without conversion to Double.
						result = compuValue.getValue();
					}
					// Only the first matching scale is used.
					break;
				}
			}
		}
		return result;
	}

}
