/* Stand-in for the maker's shared library (com.lorrilix.libraries, not served): logging.handler.ConsoleHandler. */
package com.lorrilix.libraries.logging.handler;

import com.lorrilix.libraries.logging.formatter.CustomFormatter;

import java.io.PrintStream;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

/**
 * Prints records to the console: warnings and worse to System.err, the rest to System.out, each
 * stream taken when the record is published (so Ant's redirection applies). The default formatter
 * is a {@link CustomFormatter} with its default format.
 */
public class ConsoleHandler extends Handler {

	/** Creates a handler for all levels with the default {@link CustomFormatter}. */
	public ConsoleHandler() {
		setFormatter(new CustomFormatter());
	}

	@Override
	public void publish(LogRecord record) {
		if (!isLoggable(record)) {
			return;
		}
		String text;
		try {
			text = getFormatter().format(record);
		} catch (RuntimeException e) {
			reportError(null, e, ErrorManager.FORMAT_FAILURE);
			return;
		}
		PrintStream out = record.getLevel().intValue() >= Level.WARNING.intValue() ? System.err : System.out;
		out.print(text);
		out.flush();
	}

	@Override
	public void flush() {
		System.out.flush();
		System.err.flush();
	}

	@Override
	public void close() {
		flush();
	}
}
