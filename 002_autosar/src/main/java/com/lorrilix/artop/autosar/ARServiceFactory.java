package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.array.ARArrayDefinitionService;
import com.lorrilix.artop.autosar.datadict.ARDataDictionaryService;
import com.lorrilix.artop.autosar.ecuc.AREcucService;
import com.lorrilix.artop.autosar.filter.ARFilterService;
import com.lorrilix.artop.autosar.specialdata.ARSpecialDataService;
import com.lorrilix.artop.autosar.system.ARSystemService;
import com.lorrilix.artop.autosar.validation.ARValidationService;

/**
 * Groups the AUTOSAR services of one category, the one named by getCategory(). The getters take no
 * category argument, so a caller chooses the category by choosing the factory. Each getter returns
 * the service that this factory binds to that category.
 */
public interface ARServiceFactory {
	
	/**
	 * Gets the {@link ARFilterService} which is attached to the specified category.
	 * 
	 * @return The service.
	 */
	public ARFilterService getFilterService();
	
	/**
	 * Gets the {@link ARValidationService} which is attached to the specified category.
	 * 
	 * @return The service.
	 */
	public ARValidationService getValidationService();
	
	/**
	 * Gets the {@link AREcucService} which is attached to the specified category.
	 * 
	 * @return The service.
	 */
	public AREcucService getEcucService();
	
	/**
	 * Gets the {@link ARSpecialDataService} which is attached to the specified category.
	 * 
	 * @return The service.
	 */
	public ARSpecialDataService getSpecialDataService();
	
	/**
	 * Gets the {@link ARSystemService} which is attached to the specified category.
	 * 
	 * @return The service.
	 */
	public ARSystemService getSystemService();
	
	/**
	 * Gets the {@link ARDataDictionaryService} which is attached to the specified category.
	 * 
	 * @return The service.
	 */
	public ARDataDictionaryService getDataDictionaryService();
	
	/**
	 * Gets the {@link ARArrayDefinitionService} which is attached to the specified category.
	 * 
	 * @return The service.
	 */
	public ARArrayDefinitionService getArrayDefinitionService();
	
	/**
	 * Gets the category name of services provided by this factory.
	 * 
	 * @return The category name.
	 */
	public String getCategory();
}
