/* Stand-in for the maker's shared library (com.lorrilix.libraries, not served): logging.LoggingConfiguration. */
package com.lorrilix.libraries.logging;

/**
 * A logging configuration of an application, applied by a {@link LoggingConfigurationManager}.
 */
public interface LoggingConfiguration {

	/**
	 * @return true when the manager shall not read the default java.util.logging configuration first
	 */
	boolean isSkipDefaultConfiguration();

	/**
	 * Called once by the manager to apply this configuration through it.
	 *
	 * @param manager the manager applying this configuration
	 */
	void initLoggingConfiguration(LoggingConfigurationManager manager);

	/**
	 * @return the manager that applied this configuration, or null before
	 */
	LoggingConfigurationManager getLoggingConfigurationManager();
}
