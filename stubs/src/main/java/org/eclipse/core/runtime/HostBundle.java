/* Stand-in for the Eclipse host: an org.osgi.framework.Bundle read from a META-INF/MANIFEST.MF of the class path. */
package org.eclipse.core.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Version;
import org.osgi.framework.wiring.BundleWiring;

/**
 * A bundle of the class path: its entries are relative to the root of its manifest, its classes come from the
 * class path. The one proxy is the bundle, its context and its wiring.
 */
final class HostBundle implements InvocationHandler {

	static final String MANIFEST = "META-INF/MANIFEST.MF";

	final String name;
	private final String root;
	private final Attributes headers;
	private int state = Bundle.RESOLVED;
	private BundleActivator activator;
	final Object bundle = Proxy.newProxyInstance(HostBundle.class.getClassLoader(),
			new Class<?>[] { Bundle.class, BundleContext.class, BundleWiring.class }, this);

	HostBundle(URL manifest) throws IOException {
		try (InputStream in = manifest.openStream()) {
			headers = new Manifest(in).getMainAttributes();
		}
		String symbolicName = headers.getValue("Bundle-SymbolicName");
		name = symbolicName == null ? null : symbolicName.split(";")[0].trim();
		root = manifest.toString().substring(0, manifest.toString().length() - MANIFEST.length());
	}

	/**
	 * @return the URL of the path below the bundle's root, or <code>null</code> when there is none
	 */
	URL entry(String path) {
		try {
			URL url = new URL(root + (path.startsWith("/") ? path.substring(1) : path));
			url.openStream().close();
			return url;
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Creates and starts the <code>Bundle-Activator</code>, if any; a failure is logged.
	 */
	void start() {
		String activator = headers.getValue("Bundle-Activator");
		try {
			if (activator != null) {
				this.activator = (BundleActivator) Class.forName(activator.trim(), true, HostBundle.class.getClassLoader())
						.getDeclaredConstructor().newInstance();
				this.activator.start((BundleContext) bundle);
			}
			state = Bundle.ACTIVE;
		} catch (Exception | LinkageError e) {
			Logger.getLogger(HostBundle.class.getName()).log(Level.WARNING, "Cannot start bundle " + name, e);
		}
	}

	/**
	 * Stops the activator of an active bundle, if any; a failure is logged.
	 */
	void stop() {
		if (state == Bundle.ACTIVE) {
			state = Bundle.RESOLVED;
			try {
				if (activator != null) {
					activator.stop((BundleContext) bundle);
				}
			} catch (Exception | LinkageError e) {
				Logger.getLogger(HostBundle.class.getName()).log(Level.WARNING, "Cannot stop bundle " + name, e);
			}
			activator = null;
		}
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		switch (method.getName()) {
		case "getSymbolicName":
			return name;
		case "getVersion":
			return Version.parseVersion(headers.getValue("Bundle-Version"));
		case "getState":
			return state;
		case "start":
			start();
			return null;
		case "getEntry":
		case "getResource":
			return entry((String) args[0]);
		case "loadClass":
			return Class.forName((String) args[0], false, HostBundle.class.getClassLoader());
		case "getBundle":
		case "getBundleContext":
			return proxy;
		case "adapt":
			return ((Class<?>) args[0]).isInstance(proxy) ? proxy : null;
		case "getClassLoader":
			return HostBundle.class.getClassLoader();
		case "equals":
			return proxy == args[0];
		case "hashCode":
			return System.identityHashCode(proxy);
		case "toString":
			return name + " [" + root + "]";
		default:
			throw new UnsupportedOperationException(method.getName());
		}
	}
}
