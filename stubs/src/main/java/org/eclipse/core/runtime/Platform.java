/* Stand-in for the Eclipse host: org.eclipse.core.runtime.Platform, the plug-ins of the class path. */
package org.eclipse.core.runtime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.jobs.IJobManager;
import org.eclipse.core.runtime.jobs.Job;
import org.osgi.framework.Bundle;

/**
 * The plug-ins of the class path: a bundle is a root holding a <code>META-INF/MANIFEST.MF</code> with a
 * <code>Bundle-SymbolicName</code>; the extension registry holds the <code>plugin.xml</code> of each.
 */
public final class Platform {

	private static final Object TOKEN = new Object();
	/** The platform's own bundle that the host starts too: EMF codegen, whose JET messages need its plug-in. */
	private static final String CODEGEN = "org.eclipse.emf.codegen";
	private static final String ANT_POINTS = "<plugin><extension-point id=\"antTasks\" name=\"antTasks\"/>"
			+ "<extension-point id=\"antTypes\" name=\"antTypes\"/></plugin>";
	private static Map<String, HostBundle> bundles;
	private static IExtensionRegistry registry;
	private static boolean started;

	private Platform() {
	}

	private static synchronized Map<String, HostBundle> bundles() {
		if (bundles == null) {
			bundles = new LinkedHashMap<>();
			try {
				for (URL manifest : Collections.list(Platform.class.getClassLoader().getResources(HostBundle.MANIFEST))) {
					HostBundle bundle = new HostBundle(manifest);
					if (bundle.name != null) {
						bundles.putIfAbsent(bundle.name, bundle);
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read the bundles of the class path", e);
			}
		}
		return bundles;
	}

	/**
	 * @return the bundle of the symbolic name, or <code>null</code>
	 */
	public static Bundle getBundle(String symbolicName) {
		HostBundle bundle = bundles().get(symbolicName);
		return bundle == null ? null : (Bundle) bundle.bundle;
	}

	/**
	 * Starts the host once: fills the extension registry, then starts each bundle's activator, as Eclipse
	 * starts its plug-ins. The platform's own bundles (<code>org.eclipse.*</code>) are the host and are not
	 * started, but for EMF codegen's plug-in.
	 */
	public static synchronized void startBundles() {
		if (!started) {
			started = true;
			getExtensionRegistry();
			for (HostBundle bundle : bundles().values()) {
				if (!bundle.name.startsWith("org.eclipse.") || bundle.name.equals(CODEGEN)) {
					bundle.start();
				}
			}
		}
	}

	/**
	 * Shuts the host down: stops the started bundles in the reverse order of their start, as Eclipse does at
	 * its shutdown; {@link #startBundles()} starts them again.
	 */
	public static synchronized void stopBundles() {
		if (started) {
			started = false;
			List<HostBundle> stopping = new ArrayList<>(bundles().values());
			Collections.reverse(stopping);
			stopping.forEach(HostBundle::stop);
		}
	}

	/**
	 * @return the strings of the bundle's <code>plugin.properties</code>, or <code>null</code> when it has none
	 */
	public static ResourceBundle getResourceBundle(Bundle bundle) {
		URL properties = bundle.getEntry("plugin.properties");
		if (properties == null) {
			return null;
		}
		try (InputStream in = properties.openStream()) {
			return new PropertyResourceBundle(in);
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + properties, e);
		}
	}

	/**
	 * @return the registry of every <code>plugin.xml</code> on the class path, also the default registry of
	 *         {@link RegistryFactory}; the host declares the Ant extension points of <code>org.eclipse.ant.core</code>
	 */
	public static synchronized IExtensionRegistry getExtensionRegistry() {
		if (registry == null) {
			registry = RegistryFactory.createRegistry(null, TOKEN, TOKEN);
			add("org.eclipse.ant.core", new ByteArrayInputStream(ANT_POINTS.getBytes(StandardCharsets.UTF_8)));
			for (HostBundle bundle : bundles().values()) {
				URL pluginXml = bundle.entry("plugin.xml");
				if (pluginXml != null) {
					try {
						add(bundle.name, pluginXml.openStream());
					} catch (IOException e) {
						throw new IllegalStateException("Cannot read " + pluginXml, e);
					}
				}
			}
			try {
				RegistryFactory.setDefaultRegistryProvider(() -> registry);
			} catch (CoreException e) {
				throw new IllegalStateException(e);
			}
		}
		return registry;
	}

	/**
	 * @return the job manager of the served core.jobs
	 */
	public static IJobManager getJobManager() {
		return Job.getJobManager();
	}

	private static void add(String contributor, InputStream contents) {
		registry.addContribution(contents, ContributorFactorySimple.createContributor(contributor), false, contributor,
				null, TOKEN);
	}
}
