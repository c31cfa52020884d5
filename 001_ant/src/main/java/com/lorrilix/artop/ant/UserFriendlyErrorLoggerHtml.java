/*
 * Renders the parent's error report as HTML by overriding the formatting hooks that the parent's
 * section builders call: headings, line breaks, links, indent, div wrappers and the
 * execution-details table. logException builds the report, wraps it in a minimal HTML page, writes
 * it to a fixed file in the workspace root and returns the markup. Unlike the parent, it does not
 * pass the report to the logger.
 */
package com.lorrilix.artop.ant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.Task;
import org.eclipse.core.resources.ResourcesPlugin;

class UserFriendlyErrorLoggerHtml extends UserFriendlyErrorLoggerImpl
{

	UserFriendlyErrorLoggerHtml(Logger logger, LoggerConfiguration loggerConfiguration, Task antTask)
	{
		super(logger, loggerConfiguration, antTask);
	}

	@Override
	public String logException(Throwable e)
	{
		// The report is kept in the inherited field before the file write, so it is returned even
		// if writing fails.
		message = createErrorMessage(e);

		FileOutputStream out = null;
		try
		{
			String head = "<!DOCTYPE html>" + //
					"<html>" + //
					"<body>";

			String tail = "</body></html>";
			// The workspace root's location URI becomes a directory, and the report file in it is
			// overwritten on every call.
			File workspace = new File(ResourcesPlugin.getWorkspace().getRoot().getLocationURI());
			out = new FileOutputStream(new File(workspace, "arprepro-error.html"));
			out.write((head + message + tail).getBytes("UTF-8"));
		}
		catch (IOException e1)
		{
			// A write failure is only logged here; the caller still gets the markup.
			Logger.getLogger(UserFriendlyErrorLoggerHtml.class.getName()).log(Level.SEVERE,
					"Error creating arprepro-error.html", e1);
		}
		finally
		{
			if (out != null)
			{
				try
				{
					// Closing in finally releases the stream whether or not the write threw.
					out.flush();
					out.close();
				}
				catch (IOException e1)
				{
					e1.printStackTrace();
				}
			}
		}
		return message;
	}

	@Override
	protected void h1(String text, StringBuilder sb)
	{
		sb.append("<h1>" + text + "</h1>");
	}

	@Override
	protected void h2(String text, StringBuilder sb)
	{
		sb.append("<h2>" + text + "</h2>");
	}

	@Override
	protected void newLine(StringBuilder sb)
	{
		sb.append(newLine());
	}

	@Override
	protected String newLine()
	{
		return "<br/>";
	}

	@Override
	protected void addLinkToFile(String link, String text, StringBuilder sb)
	{
		sb.append(String.format("<a href=\"file:///%s\">%s</a>", link, text));
	}

	@Override
	protected void addURLLink(String link, String text, StringBuilder sb)
	{
		sb.append(String.format("<a href=\"%s\">%s</a>", link, text));
	}

	@Override
	protected void _addExecutionDetails(StringBuilder sb)
	{
		// Builds a table in place of the parent's plain lines; the class and library rows appear
		// only when the cause analysis found them.
		sb.append("<table border>\n"); //
		sb.append("<tr>\n"); //
		sb.append("<td>Ant file</td>" + "<td><a href=\"file:///" + antFilename + "\">" + getShortAntFilename() + "</a></td>");
		sb.append("</tr><tr>\n");

		sb.append("<td>Ant location</td>" + "<td><a href=\"file:///" + antFilename + "\">" + antFilename + "</a></td>");
		sb.append("</tr><tr>\n");

		sb.append("<td>Ant project</td>" + "<td>" + antProjectName + "</td>");
		sb.append("</tr><tr>\n");

		if (executedClassName != null)
		{
			sb.append("<td>" + CLASS_CAUSING_THE_ERROR + "</td>" + "<td>" + executedClassName + "</td>");
			sb.append("</tr><tr>\n");
		}
		if (libraries != null && !libraries.isEmpty())
		{
			if (libraries.size() > 1)
			{
				sb.append("<td>" + LIBRARIES_CAUSING_THE_ERROR + "</td><td>");
				for (URI library : libraries)
				{
					// Each library URI serves as both the href and the visible text.
					sb.append("<a href=\"" + library + "\">" + library + "</a></br>");
				}
				sb.append("</td>");
			}
			else
			{
				sb.append("<td>" + LIBRARY_CAUSING_THE_ERROR + "</td><td>" + "<a href=\"" + libraries.get(0) + "\">" + libraries.get(0)
						+ "</a></td>");
			}
		}
		sb.append("</tr>\n");

		sb.append("<td>Date</td>" + "<td>" + getDate() + "</td>");
		sb.append("</tr>\n");
		sb.append("</table>\n"); //

		newLine(sb);
	}

	@Override
	protected String getIndent()
	{
		// Non-breaking spaces keep the nested "Caused by:" indentation visible, since browsers
		// collapse plain spaces.
		return "&nbsp;&nbsp;";
	}

	@Override
	protected void div(StringBuilder sb)
	{
		sb.append("\n<div>\n");
	}

	@Override
	protected void divEnd(StringBuilder sb)
	{
		sb.append("\n</div>\n");
	}

}
