/* Stand-in for the maker's shared library (com.lorrilix.libraries, not served): logging.formatter.HtmlFormatter. */
package com.lorrilix.libraries.logging.formatter;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

/**
 * Formats records as the rows of an HTML table (time, level, logger, message with stack trace);
 * the head opens the page and the table, the tail closes them.
 */
public class HtmlFormatter extends Formatter {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")
			.withZone(ZoneId.systemDefault());

	@Override
	public String getHead(Handler handler) {
		return "<!DOCTYPE html>\n<html>\n<head>\n<meta charset=\"UTF-8\">\n<title>Log</title>\n"
				+ "<style>td{vertical-align:top}.SEVERE{color:red}.WARNING{color:darkorange}</style>\n</head>\n<body>\n"
				+ "<table border=\"1\">\n<tr><th>Time</th><th>Level</th><th>Logger</th><th>Message</th></tr>\n";
	}

	@Override
	public String format(LogRecord record) {
		StringBuilder row = new StringBuilder("<tr class=\"").append(record.getLevel().getName()).append("\"><td>")
				.append(TIME.format(record.getInstant())).append("</td><td>").append(record.getLevel().getName())
				.append("</td><td>").append(escape(record.getLoggerName())).append("</td><td>")
				.append(escape(formatMessage(record)));
		if (record.getThrown() != null) {
			StringWriter trace = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(trace));
			row.append("<pre>").append(escape(trace.toString())).append("</pre>");
		}
		return row.append("</td></tr>\n").toString();
	}

	@Override
	public String getTail(Handler handler) {
		return "</table>\n</body>\n</html>\n";
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
