package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ResourcesUtil;
import com.lorrilix.libraries.util.logging.CustomFormatter;

import java.io.File;
import java.util.logging.FileHandler;
import java.util.logging.Filter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.ecore.EObject;

/**
 * Given an IProject, programmatically create a logging file named
 * "<projectName>-BadPractice.log" in the project location and central logging
 * to the "com.lorrilix.artop.autosar.bad.practice" logger namespace configured to
 * write into this file. The log records are also filtered to log only the ones
 * that target eObjects contained in the project.<br>
 * Also provide convenience methods to push a new
 * {@link ARBadPracticeLogRecord} into the "com.lorrilix.artop.autosar.bad.practice" logger.
 *
 */
public class ARBadPracticeLogger {
	/** Held here, as java.util.logging keeps loggers only weakly and would drop the handlers set on it. */
	private static final Logger LOGGER = Logger.getLogger("com.lorrilix.artop.autosar.bad.practice"); //$NON-NLS-1$

	/**
	 * The file handler that is configured to the
	 * "com.lorrilix.artop.autosar.bad.practice" logger.
	 */
	private FileHandler handler;

	/**
	 * @param project a non null project.
	 */
	public ARBadPracticeLogger(final IProject project) {
		initFileHandler(project);
	}

	/**
	 * Configure the "com.lorrilix.artop.autosar.bad.practice" logger to log into the
	 * "<projectName>-BadPractice.log" file, in append mode, with a
	 * custom format, and with a custom filter that ensure that only record that
	 * will concern this project will be logged.
	 *
	 * @param project a non null project.
	 */
	private void initFileHandler(final IProject project) {
		try {
			// The handler is attached to a logger shared by name, so this guard keeps one instance
			// from attaching a second handler while it already holds one.
			if (handler == null) {
				// The file goes into the project's location. For example, project "Demo" gives
				// "Demo-BadPractice.log". The project needs a location URI that maps to a local
				// file; otherwise this throws and the catch below handles it.
				File file = new File(new File(project.getLocationURI()), project.getName() + "-BadPractice.log");
				// Append mode keeps records from earlier sessions in the same file.
				handler = new FileHandler(file.getCanonicalPath(), true);
				handler.setFormatter(new CustomFormatter().setFormat("%level$-7s - %msg$s.%n"));
				handler.setFilter(new Filter() {
					@Override
					public boolean isLoggable(final LogRecord record) {
						// Records that are not ARBadPracticeLogRecord, or that carry no EObject,
						// pass to every project's file.
						boolean result = true; // default case
						if (record instanceof ARBadPracticeLogRecord) {
							ARBadPracticeLogRecord arLogRecord = (ARBadPracticeLogRecord) record;
							if (arLogRecord.getEObject() != null) {
								// filter logging to only the record that target
								// eObjects of the project
								IResource resource = ResourcesUtil.getIResourceForResource(arLogRecord.getEObject());
								// Every instance attaches its handler to the same named logger, so
								// this check keeps one project's records out of another project's
								// file. An EObject with no workspace resource is still logged.
								result = resource != null ? project.equals(resource.getProject()) : true;
							}
						}
						return result;
					}
				});
				getLogger().addHandler(handler);
				// This stops records from also reaching the parent handlers. It is set on the
				// shared logger, and close() does not undo it.
				getLogger().setUseParentHandlers(false);
			}
		} catch (Exception e) {
			// On any failure, handler stays null, so the instance still works and close() does
			// nothing.
			Logger.getLogger(ARBadPracticeLogger.class.getName()).log(Level.SEVERE,
					"Cannot create usage problems logger", e);
		}
	}

	/**
	 * Detach the handler from the logger and close it.
	 */
	public void close() {
		if (handler != null) {
			// The handler is removed before it is closed, so the logger never publishes to a
			// closed handler.
			getLogger().removeHandler(handler);
			handler.close();
			handler = null;
		}
	}

	/**
	 * @return The "com.lorrilix.artop.autosar.bad.practice" logger.
	 */
	private static Logger getLogger() {
		return LOGGER;
	}

	/**
	 * Convenience/central method to log a {@link ARBadPracticeLogRecord} via
	 * artop bad practice logger.
	 *
	 * @param record a non null {@link ARBadPracticeLogRecord}.
	 */
	public static void log(final ARBadPracticeLogRecord record) {
		// The record goes to every handler currently attached, one per open instance, and each
		// handler's filter then decides.
		getLogger().log(record);
	}

	/**
	 * A {@link ARBadPracticeLogRecord} is a specialization of the standard
	 * JDKLogger {@link LogRecord} so it can be used by standard logging chain
	 * and also because, in addition, it define extended information such as the
	 * source object that has triggered the bad practice, a custom user level,
	 * an associated EObject, etc.
	 *
	 */
	public static class ARBadPracticeLogRecord extends LogRecord {
		/** for serialization. */
		private static final long serialVersionUID = 1L;

		/** The object that trigger the bad practice. */
		private final Object source;
		/** An associated object. */
		private transient EObject object;

		/**
		 * Create a new {@link ARBadPracticeLogRecord} for the triggered bad
		 * practice.
		 *
		 * @param source the origin of the bad practice trigger.
		 * @param msg the additional information about bad practice trigger.
		 */
		public ARBadPracticeLogRecord(final Object source, final String msg) {
			// Records created without an explicit level are warnings.
			this(source, Level.WARNING, msg);
		}

		/**
		 * Create a new {@link ARBadPracticeLogRecord} for the triggered bad
		 * practice.
		 *
		 * @param source the origin of the bad practice trigger.
		 * @param level the record level.
		 * @param msg the additional information about bad practice trigger.
		 */
		public ARBadPracticeLogRecord(final Object source, final Level level, final String msg) {
			super(level, msg);
			this.source = source;
		}

		/*
		 * (non-Javadoc)
		 *
		 * @see java.util.logging.LogRecord#getMessage()
		 */
		@Override
		public String getMessage() {
			// A null source still gives a readable message. For example, source "Check" with msg
			// "x" gives "Check: x", and a null source gives "Unknown source: x".
			return (source != null ? source.toString() : "Unknown source") + ": " + super.getMessage(); //$NON-NLS-1$
		}

		/**
		 * @return the {@link Object} (source) that triggered this bad practice.
		 */
		public Object getSource() {
			return source;
		}

		/**
		 * @return the {@link EObject} that disregarde this bad practice.
		 */
		public EObject getEObject() {
			return object;
		}

		/**
		 * Convenience method to set an {@link EObject} that disregard this bad
		 * practice rule.
		 *
		 * @param object an {@link EObject}.
		 * @return this.
		 */
		public ARBadPracticeLogRecord setEObject(final EObject object) {
			this.object = object;

			// Returning this allows chaining, as the three-argument create does.
			return this;
		}

		/**
		 * Convenience method to create a {@link ARBadPracticeLogRecord} for the
		 * triggered bad practice.
		 *
		 * @param source the origin of the bad practice trigger.
		 * @param msg the additional information about bad practice trigger.
		 * @return a {@link ARBadPracticeLogRecord}.
		 */
		public static ARBadPracticeLogRecord create(final Object source, final String msg) {
			return new ARBadPracticeLogRecord(source, msg);
		}

		/**
		 * Convenience method to create a {@link ARBadPracticeLogRecord} for the
		 * triggered bad practice.
		 *
		 * @param source the origin of the bad practice trigger.
		 * @param msg the additional information about bad practice trigger.
		 * @param object an associated object that directly disregard this trigger.
		 * @return a {@link ARBadPracticeLogRecord}.
		 */
		public static ARBadPracticeLogRecord create(final Object source, final String msg, final EObject object) {
			return create(source, msg).setEObject(object);
		}
	}

}
