/*
 * Base for the release-4.0 service factory, which builds the system, special-data,
 * array-definition, data-dictionary, filter and validation services once in its constructor for a
 * given model and category. The getters hand back those same instances. Subclasses must supply the
 * constructor arguments because the class is abstract. The ECUC service is the one exception to
 * this eager setup.
 */
package com.lorrilix.artop.autosar.r40;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARServiceFactory;
import com.lorrilix.artop.autosar.array.ARArrayDefinitionService;
import com.lorrilix.artop.autosar.datadict.ARDataDictionaryService;
import com.lorrilix.artop.autosar.ecuc.AREcucService;
import com.lorrilix.artop.autosar.filter.ARFilterService;
import com.lorrilix.artop.autosar.r40.array.AR40ArrayDefinitionService;
import com.lorrilix.artop.autosar.r40.datadict.AR40DataDictionaryService;
import com.lorrilix.artop.autosar.r40.ecuc.AR40EcucService;
import com.lorrilix.artop.autosar.r40.filter.AR40FilterService;
import com.lorrilix.artop.autosar.r40.specialdata.AR40SpecialDataService;
import com.lorrilix.artop.autosar.r40.system.AR40SystemService;
import com.lorrilix.artop.autosar.r40.validation.AR40ValidationService;
import com.lorrilix.artop.autosar.specialdata.ARSpecialDataService;
import com.lorrilix.artop.autosar.system.ARSystemService;
import com.lorrilix.artop.autosar.validation.ARValidationService;

public abstract class AR40ServiceFactory implements ARServiceFactory
{

	/**
	 * Not final, unlike model, so a subclass may change the category after construction.
	 */
	protected String category;

	protected final ARModel model;
	protected final AR40ArrayDefinitionService arrayDefinitionService;
	protected final AR40SpecialDataService specialDataService;
	/**
	 * Not final and not set by this constructor, so getEcucService returns whatever a subclass
	 * assigns, or null if nothing does.
	 */
	protected AR40EcucService ecucService;
	protected final ARSystemService systemService;
	protected final ARDataDictionaryService dataDictionaryService;
	protected final AR40FilterService filterService;
	protected final ARValidationService validationService;

	protected AR40ServiceFactory(ARModel model, String category)
	{
		this.model = model;
		this.category = category;
		this.systemService = new AR40SystemService(model, category);
		// Must be created before the array-definition service, which receives this instance as a
		// constructor argument.
		this.specialDataService = new AR40SpecialDataService();
		this.arrayDefinitionService = new AR40ArrayDefinitionService(model, specialDataService);
		// Receives this factory while the constructor is still running. At this point
		// filterService, validationService and ecucService are still null, and the services above
		// are already set.
		this.dataDictionaryService = new AR40DataDictionaryService(model, this);
		this.filterService = new AR40FilterService(model);
		this.validationService = new AR40ValidationService(model);
	}

	public ARArrayDefinitionService getArrayDefinitionService()
	{
		return arrayDefinitionService;
	}

	@Override
	public AREcucService getEcucService()
	{
		return ecucService;
	}

	public ARSpecialDataService getSpecialDataService()
	{
		return specialDataService;
	}

	@Override
	public ARSystemService getSystemService()
	{
		return systemService;
	}

	@Override
	public ARDataDictionaryService getDataDictionaryService()
	{
		return dataDictionaryService;
	}

	@Override
	public String getCategory()
	{
		return category;
	}

	public ARFilterService getFilterService()
	{
		return filterService;
	}

	public ARValidationService getValidationService()
	{
		return validationService;
	}

}
