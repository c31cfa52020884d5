package com.lorrilix.artop.executer;

import com.lorrilix.artop.compile.JavaProjectClassLoader;
import com.lorrilix.libraries.util.net.ExtendedURLClassLoader;

import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;

/**
 * The Class ARExecuter.
 */
public abstract class ARExecuter {

	/**
	 * Listeners are called in the order they were added; duplicates are allowed and are then
	 * called more than once.
	 */
	private final List<ARExecuterListener> listeners = new ArrayList<>();

	protected final IProject project;

	protected boolean cleanupClassLoader = true;
	/**
	 * An empty id means no caching. Loaders are then neither stored nor reused, and they are
	 * closed by closeURLClassLoader without force.
	 */
	protected String cacheId = "";

	/**
	 * Creates a new executer for the specified project.
	 * 
	 * @param project
	 *            the project for execution
	 */
	protected ARExecuter(IProject project) {
		this.project = project;
	}

	/**
	 * Is cleanup class loader.
	 * 
	 * @return the boolean
	 */
	public boolean isCleanupClassLoader() {
		return cleanupClassLoader;
	}

	/**
	 * Sets the cleanup class loader.
	 * 
	 * @param cleanupClassLoader
	 *            the cleanup class loader
	 * @return the executer
	 */
	public ARExecuter setCleanupClassLoader(boolean cleanupClassLoader) {
		this.cleanupClassLoader = cleanupClassLoader;
		return this;
	}

	/**
	 * Adds the listener.
	 * 
	 * @param listener
	 *            the listener
	 * @return true, if successful
	 */
	public boolean addListener(ARExecuterListener listener) {
		return listeners.add(listener);
	}

	/**
	 * Removes the listener.
	 * 
	 * @param listener
	 *            the listener
	 * @return true, if successful
	 */
	public boolean removeListener(ARExecuterListener listener) {
		return listeners.remove(listener);
	}

	/**
	 * Fire execution event.
	 * 
	 * @param event
	 *            the event
	 */
	protected void fireExecutionEvent(ARExecuterEvent event) {
		// Adding or removing a listener from inside a callback makes this loop throw
		// ConcurrentModificationException.
		for (ARExecuterListener listener : listeners) {
			listener.execute(event);
		}
	}

	public String getCacheId() {
		return cacheId;
	}

	public ARExecuter setCacheId(String cacheId) {
		this.cacheId = cacheId;
		return this;
	}

	/**
	 * Creates the URL class loader. A class loader cached under the cache id
	 * is extended by the given libraries, otherwise a new one is created and cached.
	 * @return the class loader for the project and the given libraries
	 */
	protected ClassLoader createURLClassLoader(List<URL> libraryURLs) {
		final JavaProjectClassLoader currentClassLoader = new JavaProjectClassLoader(project, this.getClass().getClassLoader());
		ClassLoader classLoader;
		// With no libraries the cache is never touched and the cache id is ignored. The project
		// loader is returned as is.
		if (!libraryURLs.isEmpty()) {
			ClassLoaderCache classLoaderCache = ClassLoaderCache.getInstance(project);
			// The lock covers both the lookup and the store, so two callers with the same id
			// cannot both create a loader. It is reentrant, so the cache's own locking inside the
			// lock does not deadlock.
			classLoaderCache.startAtomicOperation();
			try {
				// This is null for an empty cache id, so a new loader is built on each call and
				// setClassLoader does not keep it.
				classLoader = classLoaderCache.getClassLoader(cacheId);
				if (classLoader != null) {
					// The cached loader grows with each call's libraries. The cast relies on only
					// ExtendedURLClassLoader instances being stored under this id.
					for (URL url : libraryURLs) {
						((ExtendedURLClassLoader)classLoader).addURL(url);
					}
				} else {
					classLoader = AccessController.doPrivileged(new PrivilegedAction<ClassLoader>() {
						@Override
						public ClassLoader run() {
							ExtendedURLClassLoader extendedURLClassLoader = new ExtendedURLClassLoader(libraryURLs.toArray(new URL[0]), currentClassLoader);
							extendedURLClassLoader.setPostponeParentClassLoader(true).setCleanupClassLoader(cleanupClassLoader);
							return extendedURLClassLoader;
						}
					});
					classLoaderCache.setClassLoader(cacheId, classLoader);
				}
			} finally {
				classLoaderCache.endAtomicOperation();
			}
		} else {
			classLoader = currentClassLoader;
		}
		return classLoader;
	}
	
	/**
	 * Close URL class loader.
	 *
	 * @param classLoader the class loader
	 */
	protected void closeURLClassLoader(ClassLoader classLoader) {
		closeURLClassLoader(classLoader, false);
	}
	
	/**
	 * Close URL class loader.
	 *
	 * @param classLoader the class loader
	 * @param force close it even if a cache id is set
	 */
	protected void closeURLClassLoader(ClassLoader classLoader, boolean force) {
		// A loader with a cache id stays open for reuse unless forced. A plain project loader is
		// never closed here.
		if (classLoader instanceof ExtendedURLClassLoader && (force || getCacheId().isEmpty())) {
			((ExtendedURLClassLoader)classLoader).close();
			
			ClassLoader parent = classLoader.getParent();
			if (parent instanceof JavaProjectClassLoader) {
				((JavaProjectClassLoader)parent).close();
			}
			
			ClassLoaderCache classLoaderCache = ClassLoaderCache.getInstance(project);
			// This does nothing for an empty id. Otherwise the cache entry is removed and closed
			// as well.
			classLoaderCache.removeClassLoader(getCacheId());
		}
	}
}
