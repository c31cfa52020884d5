/*
 * Validates the values of the system constants that variant handling depends on in a project. run
 * first scans the project's model objects for variation points and collects the constants named in
 * their condition formulas. It then follows each constant's value formula to add the constants it
 * refers to, transitively. The data dictionary service checks each collected constant, and any
 * failures are gathered into one MultiStatus.
 */
package com.lorrilix.artop.autosar.r40.validation;

import autosar40.genericstructure.varianthandling.SwSystemconstDependentFormula;
import autosar40.genericstructure.varianthandling.VariationPoint;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.NotTolerantSearchEngine;
import com.lorrilix.artop.autosar.PassThroughQueryHandler;
import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.datadict.ARDataDictionaryService;
import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.filter.AbstractARFilter;
import com.lorrilix.artop.autosar.validation.ARValidator;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.FeatureMap;

class AR40VariantSystemConstantValuesValidator implements ARValidator {

	private static final Logger logger = Logger.getLogger(AR40VariantSystemConstantValuesValidator.class.getName());

	private final ARModel model;
	private final ARDataDictionaryService service;

	AR40VariantSystemConstantValuesValidator(ARModel model) {
		this.model = model;
		this.service = model.getServiceFactory().getDataDictionaryService();
	}

	@Override
	public IStatus run() {
		Set<GSwSystemconst> swSystemconsts = getSwSystemconstsRelevantForVariationPoints();
		Set<GSwSystemconst> consolidatedSwSystemconsts = getConsolidatedSwSystemconsts(swSystemconsts);

		// Stays null until the first failure, so a run with no failures returns the shared OK
		// status. The group status starts with the first failure's severity, and MultiStatus.add
		// raises it when a later child is more severe.
		MultiStatus status = null;
		for (GSwSystemconst swSystemconst : consolidatedSwSystemconsts) {
			IStatus status1 = service.validateConstantValue(swSystemconst);
			if (!status1.isOK()) {
				if (status == null) {
					status = new MultiStatus(getClass().getName(), status1.getSeverity(), "Validation error", //$NON-NLS-1$
							null);
				}
				((MultiStatus) status).add(status1);
			}
		}

		logger.info(
				consolidatedSwSystemconsts.size() + " GSwSystemconsts have been successfully validated."); //$NON-NLS-1$

		return (status == null) ? Status.OK_STATUS : status;
	}

	private Set<GSwSystemconst> getSwSystemconstsRelevantForVariationPoints() {
		final Set<GSwSystemconst> results = new HashSet<GSwSystemconst>();
		ARFilter collectingFilter = new AbstractARFilter() {
			@Override
			public boolean accept(EObject object) {
				if (object instanceof VariationPoint) {
					VariationPoint variationPoint = (VariationPoint) object;
					SwSystemconstDependentFormula formula = variationPoint.getSwSyscond();
					if (formula != null) {
						results.addAll(formula.getSyscs());
					}
				}
				// Accepts every object; the filter does its work by filling results as a side
				// effect.
				return true;
			}

		};

		QueryHandler query = new PassThroughQueryHandler();
		IProject project = model.getProject();
		// The query result is discarded; only the collecting filter's side effect matters here.
		model.getObjects(ModelObjects.MO(project),
				query.setFilter(collectingFilter).setSearchEngine(new NotTolerantSearchEngine()));
		return results;
	}

	/**
	 * Seeds an empty set and lets the recursive overload grow it.
	 */
	private Set<GSwSystemconst> getConsolidatedSwSystemconsts(Collection<GSwSystemconst> swSystemconsts) {
		Set<GSwSystemconst> results = new HashSet<GSwSystemconst>();
		getConsolidatedSwSystemconsts(swSystemconsts, results);
		return results;
	}

	// resolve all system constants which are referenced in formula expressions of
	// GSwSystemconsts (which are referenced by SwSystemConstDependentFormula)
	private void getConsolidatedSwSystemconsts(Collection<GSwSystemconst> swSystemconsts,
			Set<GSwSystemconst> results) {

		// The inputs are added before they are scanned, so a constant that is reached again fails
		// the contains test below. This stops cycles, such as A referring to B and B referring
		// back to A.
		results.addAll(swSystemconsts);

		for (GSwSystemconst swSystemconst : swSystemconsts) {
			FormulaObjectValue<GARObject> value = service.getSwSystemconstValue(swSystemconst);
			// A constant with no value, no formula or no mixed content adds nothing.
			if ((value != null) && (value.getFormulaExpression() != null)
					&& (value.getFormulaExpression().gGetMixed() != null)) {
				Set<GSwSystemconst> referencedConstants = new HashSet<GSwSystemconst>();
				FeatureMap mixed = value.getFormulaExpression().gGetMixed();
				for (@SuppressWarnings("rawtypes")
				FeatureMap.Entry entry : mixed) {
					// Only entries whose value is a system constant count; text and other parts of
					// the mixed formula are ignored.
					if ((entry.getValue() instanceof GSwSystemconst) && !results.contains(entry.getValue())) {
						GSwSystemconst sysconst = (GSwSystemconst) entry.getValue();
						referencedConstants.add(sysconst);
					}
				}
				// Recursion happens only on newly found constants, so each level adds at least one
				// new member to results, and the depth is bounded by the number of constants.
				if (!referencedConstants.isEmpty()) {
					getConsolidatedSwSystemconsts(referencedConstants, results);
				}
			}
		}
	}
}
