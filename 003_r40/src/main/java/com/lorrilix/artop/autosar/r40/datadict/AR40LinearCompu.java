/*
 * Wraps one rational-formula scale as a linear conversion and adds its inverse. The constructor
 * rejects any Compu whose content is not exactly one CompuScaleRationalFormula with two numerator
 * coefficients and one denominator coefficient. reverseConvert builds inverted coefficients and
 * evaluates them with the inherited rational calculation.
 */
package com.lorrilix.artop.autosar.r40.datadict;

import autosar40.swcomponent.datatype.computationmethod.Compu;
import autosar40.swcomponent.datatype.computationmethod.CompuNominatorDenominator;
import autosar40.swcomponent.datatype.computationmethod.CompuRationalCoeffs;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleRationalFormula;
import autosar40.swcomponent.datatype.computationmethod.CompuScales;
import autosar40.swcomponent.datatype.computationmethod.ComputationmethodFactory;
import autosar40.swcomponent.datatype.computationmethod.ComputationmethodPackage;

import com.lorrilix.artop.autosar.ARModel;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

import java.util.List;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * AUTOSAR 4.0 linear Compu.
 */
class AR40LinearCompu extends AR40Compu {
	/**
	 * The only scale's formula content, from which coeffs is read.
	 */
	private final CompuScaleRationalFormula compuScale;
	// two "v"s (numerator) + one "v" (denominator)
	private final CompuRationalCoeffs coeffs;

	/**
	 * Each shape check below throws IllegalArgumentException, and the compu content must be
	 * CompuScales or the cast on the next line fails.
	 */
	AR40LinearCompu(Compu compu, ARModel model) {
		super(compu, model);
		final CompuScales compuContent = (CompuScales)compu.getCompuContent();
		final List<CompuScale> compuScales = compuContent.getCompuScales();
		// A null list, an empty list or several scales are all rejected, because one formula must
		// cover the whole range.
		if(compuScales == null || 1 != compuScales.size()) {
			throw new IllegalArgumentException("Compu object with category 'LINEAR' shall have exactly one CompuScale: "+compu);
		}
		if(!(compuScales.get(0).getCompuScaleContents() instanceof CompuScaleRationalFormula)) {
			String msg = String.format("For Compu object with category 'LINEAR' (%s), a CompuScale of type CompuScaleRationalFormula is expected, but type is: %s",
						compu, compuScales.get(0).eClass().getName());
			throw new IllegalArgumentException(msg);
		}
		this.compuScale = (CompuScaleRationalFormula)compuScales.get(0).getCompuScaleContents();
		this.coeffs = this.compuScale.getCompuRationalCoeffs();
		// Numerator index 0 is read as the offset and index 1 as the slope, matching how
		// reverseConvert picks them.
		if(coeffs==null || coeffs.getCompuNumerator()==null || coeffs.getCompuDenominator()==null 
				|| 2 != coeffs.getCompuNumerator().getVs().size() || 1 != coeffs.getCompuDenominator().getVs().size()) {
			throw new IllegalArgumentException("Compu object with category 'LINEAR' does not have linear CompuRationalCoeffs: "+compu);
		}
	}
	
	
	/**
	 * Returns null for any value that is not a Number. Example: with b=10, a=2 and c=1, internal 5
	 * maps to 20, and reversing 20 gives -((10 + 1*(-20))/2) = 5.
	 */
	@Override
	public <T> T reverseConvert(Object value) {
		Object result = null;
		if(value instanceof Number) {
			// y = (a*x + b) / c
			GFormulaExpression numeratorSlope = (GFormulaExpression)coeffs.getCompuNumerator().getVs().get(1); // a
			GFormulaExpression numeratorOffset = (GFormulaExpression)coeffs.getCompuNumerator().getVs().get(0); // b
			GFormulaExpression denominatorCoeff = (GFormulaExpression)coeffs.getCompuDenominator().getVs().get(0); // c
			// create an inverse CompuRationalCoeffs from input data 
			CompuRationalCoeffs reverseRationalCoeffs = ComputationmethodFactory.eINSTANCE.createCompuRationalCoeffs();
			CompuNominatorDenominator reverseNumerator = ComputationmethodFactory.eINSTANCE.createCompuNominatorDenominator();
			// These inverted coefficients are built only for this call and are not attached to the
			// model here.
			reverseRationalCoeffs.setCompuNumerator(reverseNumerator);
			CompuNominatorDenominator reverseDenominator = ComputationmethodFactory.eINSTANCE.createCompuNominatorDenominator();
			reverseRationalCoeffs.setCompuDenominator(reverseDenominator);
			@SuppressWarnings("unchecked")
			List<GFormulaExpression> denominatorVs = (List<GFormulaExpression>)reverseDenominator.eGet(ComputationmethodPackage.Literals.COMPU_NOMINATOR_DENOMINATOR__VS);
			// the reverse formula has a as its denominator and (b + c*x) as its numerator
			denominatorVs.add((GFormulaExpression)EcoreUtil.copy(numeratorSlope));
			@SuppressWarnings("unchecked")
			List<GFormulaExpression> numeratorVs = (List<GFormulaExpression>)reverseNumerator.eGet(ComputationmethodPackage.Literals.COMPU_NOMINATOR_DENOMINATOR__VS);
			// Copies are added instead of the model's own expressions, so the source coefficients
			// are left under their original Compu.
			numeratorVs.add((GFormulaExpression)EcoreUtil.copy(numeratorOffset));
			numeratorVs.add((GFormulaExpression)EcoreUtil.copy(denominatorCoeff));
			// x = (c*y - b) / a, computed as -((b + c*(-y)) / a)
			result = -calculateRationalValue(-((Number)value).doubleValue(), reverseRationalCoeffs);
		}
		// The numeric branch yields a boxed Double, so callers should expect that type.
		return (T)result;
	}
}
