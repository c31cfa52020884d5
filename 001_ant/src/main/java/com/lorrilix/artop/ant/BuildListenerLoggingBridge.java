package com.lorrilix.artop.ant;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.UnknownElement;

/**
 * A BuildListener forwarding Ant build events to the Java Logging API.
 * 
 * <p>
 * The Ant message priority is mapped to java.util.logging ({@link Level}).
 * </p>
 * 
 * 
 */
public class BuildListenerLoggingBridge implements BuildListener {

	/**
	 * Every forwarded record goes through this single logger.
	 */
	private static Logger internalLogger = Logger.getLogger(BuildListenerLoggingBridge.class.getName());

	/**
	 * {@inheritDoc}
	 */
	public void buildStarted(BuildEvent event) {
		// Lifecycle events get a new message at debug priority, so they are logged at FINE.
		event.setMessage("Build '" + getTargetName(event) + "' started", Project.MSG_DEBUG);
		log(event, Project.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public void buildFinished(BuildEvent event) {
		event.setMessage("Build '" + getTargetName(event) + "' finished", Project.MSG_DEBUG);
		log(event, Project.class);
	}

	/**
	 * Returns the name of the event's target or "null".
	 */
	private String getTargetName(BuildEvent event) {
		// When the event has no target, the literal text null is printed.
		return (event.getTarget() != null) ? event.getTarget().getName() : "null";
	}

	/**
	 * {@inheritDoc}
	 */
	public void targetStarted(BuildEvent event) {
		// Relies on the event source being the Target.
		event.setMessage("Target '" + ((Target) event.getSource()).getName() + "' started", Project.MSG_DEBUG);
		log(event, Target.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public void targetFinished(BuildEvent event) {
		event.setMessage("Target '" + ((Target) event.getSource()).getName() + "' finished", Project.MSG_DEBUG);
		log(event, Target.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public void taskStarted(BuildEvent event) {
		// Relies on the event source being the Task.
		event.setMessage("Task '" + ((Task) event.getSource()).getTaskName() + "' started", Project.MSG_DEBUG);
		log(event, Task.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public void taskFinished(BuildEvent event) {
		event.setMessage("Task '" + ((Task) event.getSource()).getTaskName() + "' finished", Project.MSG_DEBUG);
		log(event, Task.class);
	}

	/**
	 * {@inheritDoc}
	 */
	public void messageLogged(BuildEvent event) {
		log(event);
	}

	/**
	 * Logs the message from the event.
	 * 
	 * @param event
	 *            event
	 */
	protected void log(BuildEvent event) {
		log(event, getLoggerClass(event));
	}

	/**
	 * Logs the message from the event with the given logger class.
	 * 
	 * @param event
	 *            event
	 * @param loggerClass
	 * 
	 */
	protected void log(BuildEvent event, Class<?> loggerClass) {
		Level level = getLevel(event);
		log(level, event, loggerClass);
	}

	/**
	 * Logs the message from the event with given logger class and given level.
	 * 
	 * @param level
	 * 
	 * @param event
	 *            event
	 * @param loggerClass
	 * 
	 */
	protected void log(Level level, BuildEvent event, Class<?> loggerClass) {
		LogRecord logRecord = new LogRecord(level, event.getMessage());
		// The event's exception, if any, travels with the record.
		logRecord.setThrown(event.getException());
		logRecord.setLoggerName(loggerClass.getName());
		internalLogger.log(logRecord);
	}

	private Level getLevel(BuildEvent event) {
		Level level;
		// Warnings are logged as WARNING and verbose output as INFO; only errors and unknown priorities
		// become SEVERE, so unknown priorities are not lost.
		switch (event.getPriority()) {
		case Project.MSG_ERR:
			level = Level.SEVERE;
			break;
		case Project.MSG_WARN:
			level = Level.WARNING;
			break;
		case Project.MSG_INFO:
			level = Level.INFO;
			break;
		case Project.MSG_VERBOSE:
			level = Level.INFO;
			break;
		case Project.MSG_DEBUG:
			level = Level.FINE;
			break;
		default:
			level = Level.SEVERE;
			break;
		}
		return level;
	}

	/**
	 * Returns the logger class supplied by the event.
	 * 
	 * @param event
	 *            event
	 * 
	 * @return logger class
	 */
	private Class<?> getLoggerClass(BuildEvent event) {
		// Falls back from source to task, target and project; when all are null, UnknownElement is
		// used.
		Object category = event.getSource();
		if (category == null) {
			category = event.getTask();
			if (category == null) {
				category = event.getTarget();
				if (category == null) {
					category = event.getProject();
				}
			}
		}
		return (category != null) ? category.getClass() : UnknownElement.class;
	}
}
