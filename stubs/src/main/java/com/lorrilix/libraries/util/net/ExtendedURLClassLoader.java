/* Stand-in for the maker's library com.lorrilix.libraries: util.net.ExtendedURLClassLoader. */
package com.lorrilix.libraries.util.net;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A URL class loader that can grow, look in its own URLs before its parent (when the parent is postponed)
 * and be closed without a checked exception.
 */
public class ExtendedURLClassLoader extends URLClassLoader {

	private boolean postponeParentClassLoader;
	private boolean cleanupClassLoader = true;

	public ExtendedURLClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	@Override
	public void addURL(URL url) {
		super.addURL(url);
	}

	/**
	 * @param postpone <code>true</code> to ask the parent only for classes not found in the own URLs
	 * @return this loader
	 */
	public ExtendedURLClassLoader setPostponeParentClassLoader(boolean postpone) {
		this.postponeParentClassLoader = postpone;
		return this;
	}

	/**
	 * @param cleanup <code>true</code> (the default) to release the URLs' files on {@link #close()}
	 * @return this loader
	 */
	public ExtendedURLClassLoader setCleanupClassLoader(boolean cleanup) {
		this.cleanupClassLoader = cleanup;
		return this;
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!postponeParentClassLoader) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded == null) {
				try {
					loaded = findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
			if (resolve) {
				resolveClass(loaded);
			}
			return loaded;
		}
	}

	/**
	 * Closes the loader when clean-up is on; a failure is logged.
	 */
	@Override
	public void close() {
		if (cleanupClassLoader) {
			try {
				super.close();
			} catch (IOException e) {
				Logger.getLogger(ExtendedURLClassLoader.class.getName()).log(Level.WARNING, "Cannot close " + this, e);
			}
		}
	}
}
