/* Stand-in for the Eclipse host: org.eclipse.core.runtime.Plugin, a plug-in's activator. */
package org.eclipse.core.runtime;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.ResourcesPlugin;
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
	 * @return a log writing to the java.util.logging logger named by the plug-in's id and, as the host's
	 *         platform log, into <code>&lt;workspace&gt;/.metadata/.log</code>
	 */
	public ILog getLog() {
		String id = bundle != null ? bundle.getSymbolicName() : getClass().getName();
		Logger logger = Logger.getLogger(id);
		return status -> {
			logger.log(status.getSeverity() == IStatus.ERROR ? Level.SEVERE
					: status.getSeverity() == IStatus.WARNING ? Level.WARNING
							: status.getSeverity() == IStatus.INFO ? Level.INFO : Level.FINE,
					status.getMessage(), status.getException());
			writePlatformLog(id, status);
		};
	}

	/**
	 * Appends the status to the platform log: <code>!ENTRY</code> (plug-in, severity, code, date),
	 * <code>!MESSAGE</code> and, with an exception, <code>!STACK</code> and its stack trace.
	 */
	private static synchronized void writePlatformLog(String id, IStatus status) {
		File log = new File(ResourcesPlugin.getWorkspace().getRoot().getLocation().toFile(), ".metadata/.log");
		StringWriter entry = new StringWriter();
		PrintWriter out = new PrintWriter(entry);
		out.println("!ENTRY " + id + " " + status.getSeverity() + " " + status.getCode() + " " + new Date());
		out.println("!MESSAGE " + status.getMessage());
		if (status.getException() != null) {
			out.println("!STACK 0");
			status.getException().printStackTrace(out);
		}
		out.println();
		out.flush();
		try {
			Files.createDirectories(log.getParentFile().toPath());
			Files.writeString(log.toPath(), entry.toString(), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			Logger.getLogger(Plugin.class.getName()).log(Level.WARNING, "Cannot write " + log, e);
		}
	}
}
