/*
 * Bundle activator for the release 4.0 plug-in. start logs at fine level and then stores this
 * instance in the static field that getInstance returns, which is null until start runs.
 */
package com.lorrilix.artop.autosar.r40.internal;

import java.util.logging.Logger;

import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {

	private static Activator plugin;

	public static final String ID = "com.lorrilix.artop.autosar.r40";

	public static Activator getInstance() {
		return plugin;
	}

	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		Logger.getLogger(Activator.class.getName()).fine("AR40Model start");
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		// The static instance is not cleared here, so getInstance still returns it after stop.
		Logger.getLogger(Activator.class.getName()).fine("AR40Model stopped");
	}

}
