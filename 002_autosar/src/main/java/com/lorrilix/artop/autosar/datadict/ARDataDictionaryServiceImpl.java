/*
 * Partial data dictionary service that walks from predefined variants to their system constant
 * value sets and then to the values, using model queries. It validates a system constant by
 * looking up its value and handing the number to a check in a subclass. Subclasses supply
 * getPredefinedVariants, getSwSystemconstValue and the numeric validateConstantValue. The value
 * set and value lookups here start from getPredefinedVariants, so its result decides what those
 * queries see.
 */
package com.lorrilix.artop.autosar.datadict;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.ARServiceFactory;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.LogicARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.QueryObjectAttribute;
import com.lorrilix.artop.autosar.SemanticObject;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public abstract class ARDataDictionaryServiceImpl implements ARDataDictionaryService {

	public static final String PREDEFINED_VARIANT_REF = "PredefinedVariantRef";

	protected final ARServiceFactory serviceFactory;
	protected final LogicARModel logicModel;
	protected final ARModel model;

	public ARDataDictionaryServiceImpl(ARModel model, ARServiceFactory arServiceFactory) {
		this.model = model;
		this.serviceFactory = arServiceFactory;
		// The logic model is resolved once from the model's project at construction, and the
		// queries below use it alongside the plain model.
		this.logicModel = ARModelFactories.INSTANCE.getLogicARModel(model.getProject());
	}

	@Override
	public List<SemanticObject> getSwSystemconstantValueSets() {
		// First step of the chain: the SwSystemconstantValueSets attribute is read from the
		// objects returned by getPredefinedVariants.
		return logicModel.getObjects(ModelObjects.MO(getPredefinedVariants()),
				QueryObjectAttribute.QOA("SwSystemconstantValueSets"));
	}

	@Override
	public List<? extends GARObject> getSwSystemconstValues() {
		// Second step of the chain, reading SwSystemconstantValues from the value sets, but
		// through the plain model rather than the logic model.
		return model.getObjects(ModelObjects.MO(getSwSystemconstantValueSets()),
				QueryObjectAttribute.QOA("SwSystemconstantValues"));
	}

	@Override
	public IStatus validateConstantValue(GSwSystemconst swSystemconst) {
		return validateConstantValue(logicModel.getSemanticObject(swSystemconst));
	}

	@Override
	public IStatus validateConstantValue(SemanticObject swSystemconst) {
		FormulaObjectValue<GARObject> internalValue = getSwSystemconstValue(swSystemconst);
		// A constant without a value yields an ERROR status carrying its path, so only an
		// unwrapped Number from a found value reaches the subclass check.
		if (internalValue == null) {
			String msg = String.format("The SwSystemconst %s does not have a value.", swSystemconst.getPath());
			return new Status(IStatus.ERROR, getClass().getName(), msg);
		} else {
			return validateConstantValue(internalValue.getValue(), swSystemconst);
		}
	}

	protected abstract IStatus validateConstantValue(Number internalValue, SemanticObject swSystemconst);

}
