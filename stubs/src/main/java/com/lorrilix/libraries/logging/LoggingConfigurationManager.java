/* Stand-in for the maker's shared library (com.lorrilix.libraries, not served): logging.LoggingConfigurationManager. */
package com.lorrilix.libraries.logging;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

/**
 * Applies a {@link LoggingConfiguration} to java.util.logging.
 */
public class LoggingConfigurationManager {

	/** Suffix of the properties that set the level of the logger they name, e.g. <code>a.b.C.level=FINE</code>. */
	private static final String LEVEL_SUFFIX = ".level";

	private static final Logger logger = Logger.getLogger(LoggingConfigurationManager.class.getName());

	/** Holds the configured loggers, which java.util.logging keeps only weakly. */
	private final List<Logger> configuredLoggers = new ArrayList<Logger>();

	/**
	 * Reads the default java.util.logging configuration unless the configuration skips it, then
	 * lets the configuration initialise itself through this manager.
	 *
	 * @param configuration the configuration to apply
	 * @throws UncheckedIOException if the default configuration cannot be read
	 */
	public LoggingConfigurationManager(LoggingConfiguration configuration) {
		if (!configuration.isSkipDefaultConfiguration()) {
			try {
				LogManager.getLogManager().readConfiguration();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		configuration.initLoggingConfiguration(this);
	}

	/**
	 * Sets the level of each logger named by a property <code>&lt;logger&gt;.level</code>; other
	 * properties are ignored, and so is (with a warning) a value that is no level.
	 *
	 * @param properties the properties
	 */
	public void initLoggerClasses(Properties properties) {
		for (String key : properties.stringPropertyNames()) {
			if (key.endsWith(LEVEL_SUFFIX)) {
				String name = key.substring(0, key.length() - LEVEL_SUFFIX.length());
				try {
					Logger configured = Logger.getLogger(name);
					configured.setLevel(Level.parse(properties.getProperty(key).trim()));
					configuredLoggers.add(configured);
				} catch (IllegalArgumentException e) {
					logger.log(Level.WARNING, "Invalid level for logger " + name + ": " + properties.getProperty(key));
				}
			}
		}
	}
}
