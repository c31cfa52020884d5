/*
 * Keeps the running plug-in instance in a static field between start and stop, and offers helpers
 * that build a Status tagged with PLUGIN_ID, write it to the plug-in log and return it to the
 * caller.
 */
package com.lorrilix.artop.runnable.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {

	public static final String PLUGIN_ID = "com.lorrilix.artop.runnable"; //$NON-NLS-1$

	/**
	 * Null before start and after stop, so callers of getDefault must handle null.
	 */
	private static Activator plugin;

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * Returns the default instance
	 */
	public static Activator getDefault() {
		return plugin;
	}

	// Shortcut to log an info
	public IStatus info(String message) {
		final IStatus icdm = new Status(IStatus.INFO, PLUGIN_ID, message);
		getLog().log(icdm);
		return icdm;
	}

	// Shortcut to log an error
	public IStatus error(String message, Throwable t) {
		IStatus error;
		// The throwable is attached only when one is given.
		if (t != null) {
			error = new Status(IStatus.ERROR, PLUGIN_ID, message, t);
		} else {
			error = new Status(IStatus.ERROR, PLUGIN_ID, message);
		}

		getLog().log(error);
		return error;
	}

}
