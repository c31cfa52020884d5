/* Stand-in for the maker's shared library (com.lorrilix.libraries, not served): logging.formatter.CustomFormatter. */
package com.lorrilix.libraries.logging.formatter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats a record with a {@link java.util.Formatter} pattern whose arguments are named fields
 * written <code>%name$</code> followed by the usual flags, width and conversion, e.g.
 * <code>%level$-7s - %msg$s%n</code>. Fields: <code>date</code> (a date-time, e.g.
 * <code>%date$tF %date$tT</code>), <code>level</code>, <code>logger</code>, <code>msg</code> (the
 * message with its parameters) and <code>thrown</code> (a line break and the stack trace, or empty).
 */
public class CustomFormatter extends Formatter {

	/** The format used until {@link #setFormat(String)} is called. */
	private static final String DEFAULT_FORMAT = "%level$-7s - %msg$s%n";

	private static final List<String> FIELDS = Arrays.asList("date", "level", "logger", "msg", "thrown");

	private static final Pattern FIELD = Pattern.compile("(?<!%)%([A-Za-z]+)\\$");

	private String format = toIndexedFormat(DEFAULT_FORMAT);

	/**
	 * @param format the format with named fields
	 * @return this formatter
	 * @throws IllegalArgumentException if the format names an unknown field
	 */
	public CustomFormatter setFormat(String format) {
		this.format = toIndexedFormat(format);
		return this;
	}

	/**
	 * Replaces each named field by its argument index.
	 */
	private static String toIndexedFormat(String format) {
		Matcher matcher = FIELD.matcher(format);
		StringBuffer buffer = new StringBuffer();
		while (matcher.find()) {
			int index = FIELDS.indexOf(matcher.group(1));
			if (index < 0) {
				throw new IllegalArgumentException("Unknown field '" + matcher.group(1) + "' in log format " + format
						+ ", known fields: " + FIELDS);
			}
			matcher.appendReplacement(buffer, "%" + (index + 1) + "\\$");
		}
		matcher.appendTail(buffer);
		return buffer.toString();
	}

	@Override
	public String format(LogRecord record) {
		String thrown = "";
		if (record.getThrown() != null) {
			StringWriter writer = new StringWriter();
			writer.write(System.lineSeparator());
			record.getThrown().printStackTrace(new PrintWriter(writer));
			thrown = writer.toString();
		}
		return String.format(format, ZonedDateTime.ofInstant(record.getInstant(), ZoneId.systemDefault()),
				record.getLevel().getName(), record.getLoggerName(), formatMessage(record), thrown);
	}
}
