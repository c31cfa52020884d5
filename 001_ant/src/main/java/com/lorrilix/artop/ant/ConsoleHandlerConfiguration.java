/*
 * Sets up a console log handler for a logger configuration. The constructor names the
 * configuration "ConsoleHandler", a new ConsoleHandler is created each time a handler is
 * requested, and messages are formatted by a CustomFormatter that uses the configured message
 * format.
 */
package com.lorrilix.artop.ant;

import com.lorrilix.libraries.logging.formatter.CustomFormatter;
import com.lorrilix.libraries.logging.handler.ConsoleHandler;

import java.util.logging.Formatter;
import java.util.logging.Handler;

public class ConsoleHandlerConfiguration extends HandlerConfiguration {

	/**
	 * Constructs a new console handler configuration.
	 * 
	 * @param loggerConfiguration
	 *            logger configuration
	 */
	protected ConsoleHandlerConfiguration(LoggerConfiguration loggerConfiguration) {
		super(loggerConfiguration);
		setName("ConsoleHandler"); //$NON-NLS-1$
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Handler _createHandler(String name) {
		// The name argument is not used; every handler is created the same way.
		ConsoleHandler handler = new ConsoleHandler();
		return handler;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Formatter _getFormatter() {
		CustomFormatter customFormatter = new CustomFormatter().setFormat(getMessageFormat());
		return customFormatter;
	}
}
