/*
 * run() finds every formula expression in the project while ignoring variants. evaluateFormulas()
 * computes values for the formulas that need it into valueForFormula. replaceFormulas() then
 * writes all of them inside one write transaction. No formula text changes until every value has
 * been computed. The counters, list and map are instance state that run() clears again at its end.
 */
package com.lorrilix.artop.autosar.impl;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.NotTolerantSearchEngine;
import com.lorrilix.artop.autosar.PrebuildFormulaResolver;
import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.QueryPredicate;
import com.lorrilix.artop.autosar.TransactionRunnable;
import com.lorrilix.artop.autosar.predicates.InstanceOfPredicate;
import com.lorrilix.artop.autosar.type.ARPrimitiveTypeMatcher;
import com.lorrilix.artop.autosar.type.impl.ARPrimitiveTypeMatcherImpl;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EStructuralFeature;

public class PrebuildFormulaResolverImpl implements PrebuildFormulaResolver {

	private static final Logger logger = Logger.getLogger(PrebuildFormulaResolverImpl.class.getName());

	private static final String TRUE = "true";
	private static final String FALSE = "false";
	private static final double TOLERANCE_FOR_ZERO_DOUBLE = 0.0000001;

	private final ARModel model;
	private List<GFormulaExpression> formulas;
	private int changeCounter;
	private int errorCounter;
	// Use this Map to store values of formulas and apply them at once at the end
	private final Map<GFormulaExpression, Number> valueForFormula = new HashMap<>();

	public PrebuildFormulaResolverImpl(ARModel model) {
		this.model = model;
	}

	@Override
	public void run() {
		long t0 = System.currentTimeMillis();

		// Get all of GFormulaExpressions of the model
		// Traverse Ignoring Variants:
		QueryHandler formulaQuery = QueryPredicate.QP(InstanceOfPredicate.IOP(GFormulaExpression.class))
				.setSearchEngine(new NotTolerantSearchEngine())
				.setVariantHandling(false)
				.setEcucVariantHandling(false);
		formulas = model.getObjects(ModelObjects.MO(model.getProject()), formulaQuery);

		// replaceFormulas() needs at least one formula, because formulas.get(0) serves as the
		// transaction context.
		if (!formulas.isEmpty()) {
			// Compute the values of all formulas that are not plain literals
			evaluateFormulas();

			// Replace formulas in a write transaction
			replaceFormulas();

		}

		// The duration uses integer division, so 1999 ms is reported as 1 second.
		logger.log(Level.INFO,
				"{0} of {1} formulas have been resolved. {2} formula(s) could not be resolved. Duration: {3} seconds. ",
				new Object[] { changeCounter, formulas.size(), errorCounter,
						(System.currentTimeMillis() - t0) / 1000 });

		// The counters are reset here, so each run() call reports only its own counts.
		changeCounter = 0;
		errorCounter = 0;
		// Clearing the map stops values from this run being applied again on a later run.
		formulas.clear();
		valueForFormula.clear();
	}

	private void evaluateFormulas() {
		ARPrimitiveTypeMatcher primitiveTypeMatcher = new ARPrimitiveTypeMatcherImpl();
		for (GFormulaExpression formula : formulas) {
			// A formula with no mixed content or no text is skipped and counted as neither a
			// change nor an error.
			if (formula.gIsSetMixed() && !formula.gGetMixed().isEmpty()
					&& formula.gGetMixedText() != null) {
				EStructuralFeature syscsFeature = formula.eClass().getEStructuralFeature("syscs");
				// The "syscs" feature is looked up by name. If the class lacks it, or it is unset
				// or empty, the formula counts as not depending on constants.
				boolean dependsOnConstants =
						(syscsFeature != null) && formula.eIsSet(syscsFeature)
								&& !((Collection<?>) formula.eGet(syscsFeature)).isEmpty();

				String midexText = formula.gGetMixedText();
				// && binds tighter than ||, so a formula is evaluated if it uses constants or its
				// text is neither numeric nor boolean. For example, "42" alone is skipped, "42"
				// with constants is evaluated, and "A+1" is evaluated.
				if (dependsOnConstants || (!primitiveTypeMatcher.isNumeric(midexText))
						&& (!primitiveTypeMatcher.isBoolean(midexText))) {
					try {
						// Any exception, including a failed cast of the container to GARObject, is
						// logged and counted. The formula then gets no map entry and keeps its
						// text.
						FormulaObjectValue<GARObject> formulaObjectValue = model.getObjectFactory()
								.createFormulaObjectValue((GARObject) formula.eContainer(), formula);
						Number value = formulaObjectValue.getValue();
						valueForFormula.put(formula, value); // Will be applied later
					} catch (Exception e) {
						String msg =
								String.format(
										"The resolution of formulas at pre-build time failed to resolve a formula owned by %s. The GFormulaExpression is: %s",
										ARUtil.getPathWithoutResource(formula.eContainer()), formula);
						logger.log(Level.WARNING, msg, e);
						errorCounter++;
					}
				}
			}
		}
	}

	private void replaceFormulas() {
		model.executeInWriteTransaction(new TransactionRunnable(formulas.get(0), "") {

			@Override
			public void run() {
				for (Map.Entry<GFormulaExpression, Number> entry : valueForFormula.entrySet()) {
					replaceFormula(entry.getKey(), entry.getValue());
				}
			}
		});

	}

	private void replaceFormula(GFormulaExpression formula, Number value) {
		// The old text is trimmed, so a difference in whitespace alone is not counted as a change.
		String previousMixedText = formula.gGetMixedText().trim();
		String newMixedText = value.toString();
		// check if result type is boolean
		if (formula.eClass().getName().toLowerCase().contains("boolean")) {
			// For boolean formula classes, found by name, a value within 1e-7 of zero becomes
			// "false". For example, 0.00000005 gives "false" and 0.5 gives "true".
			if (Math.abs(value.doubleValue()) < TOLERANCE_FOR_ZERO_DOUBLE) {
				newMixedText = FALSE;
			} else {
				newMixedText = TRUE;
			}

		} else if (value instanceof Double) {
			Double doubleValue = (Double) value;
			// Infinite and NaN doubles are spelled "INF", "-INF" and "NaN". Other values keep
			// toString(), for example 3.0 gives "3.0" and Integer 3 gives "3".
			if (doubleValue.isInfinite() && (doubleValue > 0)) {
				newMixedText = "INF";
			} else if (doubleValue.isInfinite() && (doubleValue < 0)) {
				newMixedText = "-INF";
			} else if (doubleValue.isNaN()) {
				newMixedText = "NaN";
			}
		}

		// Only texts that differ are written and counted, so changeCounter can be smaller than the
		// number of evaluated formulas.
		if (!previousMixedText.equals(newMixedText)) {
			formula.gSetMixedText(newMixedText);
			changeCounter++;
		}
	}

}
