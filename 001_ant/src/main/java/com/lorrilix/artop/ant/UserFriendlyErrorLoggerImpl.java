/*
 * Builds a readable error report for a failed Ant task and passes it to a java.util.logging
 * Logger. createErrorMessage first walks the throwable's cause chain, filling shared fields
 * (executedClassName, libraries, generatorExceptions, allExceptions). The section builders then
 * read those fields, so the analysis must run before any section. Sections are appended in a fixed
 * order: title, generator messages, execution details, log-file links, additional information and
 * full stack trace. All output goes through protected hooks (h1, h2, newLine, addLinkToFile, div
 * and others) that emit plain text here and can be overridden for other formats.
 */
package com.lorrilix.artop.ant;

import com.lorrilix.artop.executer.ExecuterException;

import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.tools.ant.Location;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.eclipse.core.resources.ResourcesPlugin;

class UserFriendlyErrorLoggerImpl implements UserFriendlyErrorLogger
{

	protected static final String CLASS_CAUSING_THE_ERROR = "Java class being executed";
	protected static final String LIBRARIES_CAUSING_THE_ERROR = "Libraries being executed";
	protected static final String LIBRARY_CAUSING_THE_ERROR = "Library being executed";

	private final Logger logger;
	private final Location location;
	private final Project antProject;
	private final LoggerConfiguration loggerConfiguration;

	/**
	 * Holds "??" when the task has no location, so the report never shows a null file name.
	 */
	protected final String antFilename;
	protected final String antProjectName;
	private final int antLineNumber;
	/**
	 * Holds the most recent report built by logException.
	 */
	protected String message;

	protected String executedClassName;
	protected List<URI> libraries;

	private List<Throwable> generatorExceptions;
	private List<Throwable> allExceptions;

	UserFriendlyErrorLoggerImpl(Logger logger, LoggerConfiguration loggerConfiguration, Task antTask)
	{
		super();
		this.logger = logger;
		this.loggerConfiguration = loggerConfiguration;

		this.location = antTask.getLocation();
		this.antProject = antTask.getProject();

		if (location != null)
		{
			this.antFilename = location.getFileName();
			this.antLineNumber = location.getLineNumber();
		}
		else
		{
			this.antFilename = "??";
			this.antLineNumber = 0;
		}

		this.antProjectName = antProject == null ? "" : antProject.getName();

	}

	@Override
	public String logException(Throwable e)
	{
		message = createErrorMessage(e);
		// With no logger, the report is only built and returned.
		if (logger != null)
		{
			LogRecord record = new LogRecord(Level.SEVERE, message);
			record.setThrown(e);
			record.setSourceClassName(this.getClass().getName());
			logger.log(record);
		}
		return message;
	}

	protected String createErrorMessage(Throwable e)
	{
		// Must come first, because every section below reads the fields this call resets and
		// fills.
		analyzeTheCause(e);
		StringBuilder sb = new StringBuilder();

		div(sb);
		addTitle(sb);
		addMessagesFromTheGenerator(sb);
		addExecutionDetails(sb);
		addLinks(sb);
		addAdditionalInformation(sb);
		addFullStackTrace(sb);
		divEnd(sb);

		return sb.toString();
	}

	private void addTitle(StringBuilder sb)
	{
		div(sb);
		h1("An error occurred during code generation", sb);

		sb.append("Error executing Ant file "); //
		addLinkToFile(antFilename, antFilename + ":" + antLineNumber, sb);
		divEnd(sb);
	}

	private void addMessagesFromTheGenerator(StringBuilder sb)
	{
		div(sb);
		h1("Messages from the generator", sb);

		// The prefix grows with depth: the first message has none, the second gets "  Caused by:
		// ", and the third gets "    Caused by: ".
		String intent = "";
		for (Throwable generatorException : generatorExceptions)
		{
			sb.append(intent + generatorException.getMessage());
			newLine(sb);
			if (intent.isEmpty())
			{
				intent = getIndent() + "Caused by: ";
			}
			else
			{
				intent = getIndent() + intent;
			}
		}

		divEnd(sb);
	}

	private void addExecutionDetails(StringBuilder sb)
	{
		div(sb);
		h1("Execution details", sb);
		_addExecutionDetails(sb);

		divEnd(sb);
	}

	protected void _addExecutionDetails(StringBuilder sb)
	{
		sb.append("Ant file: " + getShortAntFilename());
		newLine(sb);

		sb.append("Ant location: " + antFilename);
		newLine(sb);

		sb.append("Ant project: " + antProjectName);
		newLine(sb);

		if (executedClassName != null)
		{
			sb.append(CLASS_CAUSING_THE_ERROR + ": " + executedClassName);
			newLine(sb);
		}
		if (libraries != null && !libraries.isEmpty())
		{
			if (libraries.size() > 1)
			{
				sb.append(LIBRARIES_CAUSING_THE_ERROR + ": " + libraries);
				newLine(sb);
			}
			else
			{
				sb.append(LIBRARY_CAUSING_THE_ERROR + ": " + libraries.get(0));
				newLine(sb);
			}
		}

		sb.append("Date: " + getDate());
		newLine(sb);
	}

	private void addLinks(StringBuilder sb)
	{
		div(sb);
		h1("Please have a look at following logfiles", sb);
		List<String> logFiles = getLogFiles();
		if (!logFiles.isEmpty())
		{
			h2("Generator's logfile", sb);
			for (String logFile : logFiles)
			{
				addLinkToFile(logFile, logFile, sb);
				newLine(sb);
			}
		}

		// The link to the workspace's .metadata/.log is added whether or not that file exists.
		String workspace = ResourcesPlugin.getWorkspace().getRoot().getLocation().toString();
		h2("Full CESSAR log", sb);
		String link = workspace + "/.metadata/.log";
		addLinkToFile(link, link, sb);
		newLine(sb);

		divEnd(sb);
	}

	private void addAdditionalInformation(StringBuilder sb)
	{
		div(sb);

		h1("Additional information", sb);
		sb.append("You can find the name of the responsible of this generator in "); //
		addURLLink("https://community.example/communities/service/html/communityview"
				+ "?communityUuid=<community-id>"
				+ "#fullpageWidgetId=<widget-id>"
				+ "&file=<file-id>", "'ECU Configuration' Connext community", sb);
		newLine(sb);
		divEnd(sb);
	}

	private void addFullStackTrace(StringBuilder sb)
	{
		div(sb);
		h1("Full stack trace", sb);

		String intent = "";
		for (Throwable generatorException : allExceptions)
		{
			String generatorExceptionMessage = generatorException.getMessage();
			if (generatorExceptionMessage != null)
			{
				// Line breaks inside a message are turned into the format's line break, so an HTML
				// report shows them as <br/>.
				generatorExceptionMessage = generatorExceptionMessage.replaceAll("\\n", newLine());
			}
			// Each entry reads "[SimpleClassName] message"; a null message is printed as "null".
			sb.append(String.format("%s[%s] %s", intent, generatorException.getClass().getSimpleName(), generatorExceptionMessage));
			newLine(sb);
			if (intent.isEmpty())
			{
				intent = getIndent() + "Caused by: ";
			}
			else
			{
				intent = getIndent() + intent;
			}
		}
		divEnd(sb);
	}

	protected void div(StringBuilder sb)
	{
	}

	protected void divEnd(StringBuilder sb)
	{
		// In plain text a section starts with nothing and ends with a blank line.
		newLine(sb);
	}

	protected String getIndent()
	{
		return "  ";
	}

	protected String getDate()
	{
		// The current time is formatted as day.month.year hours:minutes:seconds; a new formatter
		// is created on each call.
		DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		Date date = new Date();
		return dateFormat.format(date);
	}

	protected void h1(String text, StringBuilder sb)
	{
		newLine(sb);
		sb.append("##### " + text + ":");
		newLine(sb);
	}

	protected void h2(String text, StringBuilder sb)
	{
		sb.append("+++ " + text + ":");
		newLine(sb);
	}

	protected void newLine(StringBuilder sb)
	{
		sb.append(newLine());
	}

	protected String newLine()
	{
		return "\n";
	}

	protected void addLinkToFile(String link, String text, StringBuilder sb)
	{
		sb.append(link);
	}

	protected void addURLLink(String link, String text, StringBuilder sb)
	{
		sb.append(link);
	}

	private void analyzeTheCause(Throwable e)
	{
		// Every throwable in the chain goes into allExceptions. ExecuterExceptions supply the
		// class name and libraries, and a deeper one overrides a shallower one. AntExceptions are
		// skipped, and every other cause becomes a generator message.
		Throwable cause = e;
		executedClassName = null;
		generatorExceptions = new ArrayList<>();
		allExceptions = new ArrayList<>();

		while (cause != null)
		{
			allExceptions.add(cause);
			if (cause instanceof ExecuterException)
			{
				ExecuterException executerException = (ExecuterException) cause;
				if (executerException.getExecutedClassName() != null)
				{
					executedClassName = executerException.getExecutedClassName();
				}
				if (executerException.getLibraries() != null && !executerException.getLibraries().isEmpty())
				{
					libraries = executerException.getLibraries();
				}
			}
			else if (cause instanceof AntException)
			{
				// ignore this exception
			}
			else
			{
				generatorExceptions.add(cause);
			}

			cause = cause.getCause();
		}
	}

	protected String getShortAntFilename()
	{
		String antFilename = "??";
		if (getLocation() != null)
		{
			antFilename = getLocation().getFileName() + ":" + getLocation().getLineNumber();
			antFilename = antFilename.replace('\\', '/');
			antFilename = antFilename.substring(antFilename.lastIndexOf('/') + 1);
		}
		return antFilename;
	}

	private List<String> getLogFiles()
	{
		List<String> results = new ArrayList<>();

		// Without a logger configuration (logging off, or the executer not created) there are no log files.
		if (loggerConfiguration == null)
		{
			return results;
		}
		for (HandlerConfiguration handlerConfiguration : loggerConfiguration.getHandlerConfigurations())
		{
			// Only file handlers whose file exists on disk are listed; all other handler types are
			// ignored.
			if (handlerConfiguration instanceof FileHandlerConfiguration)
			{
				FileHandlerConfiguration fileHandlerConfiguration = (FileHandlerConfiguration) handlerConfiguration;
				if (fileHandlerConfiguration.getFile() != null && fileHandlerConfiguration.getFile().exists())
				{
					results.add(fileHandlerConfiguration.getFile().getAbsolutePath());
				}
			}
		}

		return results;
	}

	protected Location getLocation()
	{
		return location;
	}

	protected Project getAntProject()
	{
		return antProject;
	}
}
