/* Stand-in for the Eclipse host: org.eclipse.core.runtime.Plugin, a plug-in's activator. */
package org.eclipse.core.runtime;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

/**
 * The activator of a plug-in, started once by the host (see {@link Platform#startBundles()}).
 */
public abstract class Plugin implements BundleActivator {

	private Bundle bundle;

	@Override
	public void start(BundleContext context) throws Exception {
		bundle = context.getBundle();
	}

	@Override
	public void stop(BundleContext context) throws Exception {
	}

	public final Bundle getBundle() {
		return bundle;
	}

	public boolean isDebugging() {
		return false;
	}

	/**
	 * @return a log writing to the java.util.logging logger named by the plug-in's id
	 */
	public ILog getLog() {
		Logger logger = Logger.getLogger(bundle != null ? bundle.getSymbolicName() : getClass().getName());
		return status -> logger.log(status.getSeverity() == IStatus.ERROR ? Level.SEVERE
				: status.getSeverity() == IStatus.WARNING ? Level.WARNING
						: status.getSeverity() == IStatus.INFO ? Level.INFO : Level.FINE,
				status.getMessage(), status.getException());
	}
}
