/*
 * Passes the logger classes listed in a newly built ARModelConfiguration's properties to the
 * logging manager, and keeps that manager so the getter can return it.
 */
package com.lorrilix.artop.autosar;

import com.lorrilix.libraries.logging.LoggingConfiguration;
import com.lorrilix.libraries.logging.LoggingConfigurationManager;

public class ARLoggingConfiguration implements LoggingConfiguration {
	
	private LoggingConfigurationManager loggingConfigurationAdapter;

	/**
	 * Constant true, whatever the configuration holds.
	 */
	public boolean isSkipDefaultConfiguration() {
		return true;
	}
	
	@Override
	public void initLoggingConfiguration(LoggingConfigurationManager loggingConfigurationAdapter) {
		// Stored before the logger setup; until this method runs, getLoggingConfigurationManager
		// returns null.
		this.loggingConfigurationAdapter = loggingConfigurationAdapter;
		// the logger classes are taken from the model configuration properties
		ARModelConfiguration modelConfiguration = new ARModelConfiguration();
		loggingConfigurationAdapter.initLoggerClasses(modelConfiguration.getProperties());
	}

	@Override
	public LoggingConfigurationManager getLoggingConfigurationManager() {
		return this.loggingConfigurationAdapter;
	}

}
