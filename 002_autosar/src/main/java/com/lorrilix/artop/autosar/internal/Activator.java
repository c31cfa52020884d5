/*
 * Manages the life cycle of the AR model plug-in. Start records the running instance for
 * getInstance and applies the logging configuration, and stop notifies the model factories. Info
 * and error write statuses tagged with the plug-in ID to the plug-in log.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ARLoggingConfiguration;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.libraries.logging.LoggingConfigurationManager;

import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * Activator class that controls the life cycle of this plug-in.
 */
public class Activator extends Plugin {

	private static Activator plugin;

	/**
	 * Returns null until start has assigned the instance.
	 */
	public static Activator getInstance() {
		return plugin;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		Logger.getLogger(Activator.class.getName()).fine("ARModel start"); //$NON-NLS-1$
		// The instance is published only after the framework start and the log line have run.
		plugin = this;
		// The logger levels of the model configuration apply once the plug-in runs.
		new LoggingConfigurationManager(new ARLoggingConfiguration());
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// Runs after the framework stop, so the factories are told only once the bundle has
		// stopped.
		ARModelFactories.INSTANCE.pluginStopped();
		Logger.getLogger(Activator.class.getName()).fine("ARModel stopped"); //$NON-NLS-1$
	}

	/**
	 * Builds an INFO status, logs it and returns it so the caller can pass the same status on.
	 */
	public IStatus info(String message) {
		IStatus status = new Status(IStatus.INFO, PLUGIN_ID, message);
		getLog().log(status);
		return status;
	}

	@Deprecated
	public IStatus error(String message, Throwable t) {
		IStatus status;
		// A null throwable selects the constructor without an exception, so the logged status
		// carries only the message.
		if (t != null) {
			status = new Status(IStatus.ERROR, PLUGIN_ID, message, t);
		} else {
			status = new Status(IStatus.ERROR, PLUGIN_ID, message);
		}
		getLog().log(status);
		return status;
	}

	/**
	 * The plug-in ID
	 */
	public static final String PLUGIN_ID = "com.lorrilix.artop.autosar"; //$NON-NLS-1$
}
