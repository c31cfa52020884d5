/*
 * Keeps one cache per Eclipse project, each mapping non-empty string ids to class loaders so that
 * callers sharing an id reuse one loader. A static map guarded by its own monitor creates the
 * per-project instances lazily, and each instance guards its id map with a reentrant lock. Because
 * the lock is reentrant, a caller can hold it through startAtomicOperation across a lookup and a
 * store, and the inner get and set calls lock again without blocking.
 */
package com.lorrilix.artop.executer;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;

/**
 * The Class ClassLoaderCache.
 */
public class ClassLoaderCache {

	private final static Logger logger = Logger.getLogger(ClassLoaderCache.class.getName());
	private static final Map<IProject, ClassLoaderCache> INSTANCES = new HashMap<>();
	
	private final Map<String, ClassLoader> classLoaderForId = new HashMap<>();
	private final Lock lock = new ReentrantLock();
	
	/**
	 * Lookup and insert both run under the INSTANCES monitor, so two threads asking for the same
	 * project get one shared instance.
	 */
	public static ClassLoaderCache getInstance(IProject project) {
		ClassLoaderCache result;
		synchronized (INSTANCES) {
			result = INSTANCES.get(project);
			if (result == null) {
				result = new ClassLoaderCache();
				INSTANCES.put(project, result);
			}
		}
		return result;
	}
	
	/**
	 * Gets the class loader.
	 *
	 * @param id the id
	 * @return the class loader
	 */
	public ClassLoader getClassLoader(String id) {
		ClassLoader classLoader = null;
		// A null or empty id never matches, so callers without a cache id always get null here.
		if (id != null && !id.isEmpty()) {
			startAtomicOperation();
			try {
				classLoader = classLoaderForId.get(id);
			} finally {
				endAtomicOperation();
			}
		}
		return classLoader;
	}
	
	/**
	 * Sets the class loader.
	 *
	 * @param id the id
	 * @param classLoader the class loader
	 */
	public void setClassLoader(String id, ClassLoader classLoader) {
		if (id != null && !id.isEmpty()) {
			startAtomicOperation();
			try {
				classLoaderForId.put(id, classLoader);
			} finally {
				endAtomicOperation();
			}
		}
	}
	
	/**
	 * Removes the class loader.
	 *
	 * @param id the id
	 */
	public void removeClassLoader(String id) {
		if (id != null && !id.isEmpty()) {
			ClassLoader classLoader;
			startAtomicOperation();
			try {
				classLoader = classLoaderForId.remove(id);
			} finally {
				endAtomicOperation();
			}
			// Closing happens after the lock is released; an unknown id yields null, which
			// closeClassLoader skips because null is not Closeable.
			closeClassLoader(classLoader);
		}
	}
	
	/**
	 * Close class loader.
	 *
	 * @param classLoader the class loader
	 */
	private void closeClassLoader(ClassLoader classLoader) {
		if (classLoader instanceof Closeable) {
			try {
				((Closeable)classLoader).close();
			} catch (IOException e) {
				logger.log(Level.SEVERE, "Cannot close a ClassLoader", e);
			}
		}
	}
	
	public void clear() {
		startAtomicOperation();
		try {
			for (Iterator<String> iterator = classLoaderForId.keySet().iterator(); iterator.hasNext();) {
				String id = iterator.next();
				if (id != null && !id.isEmpty()) {
					ClassLoader classLoader = classLoaderForId.get(id);
					closeClassLoader(classLoader);
				}
				iterator.remove();
			}
		} finally {
			endAtomicOperation();
		}
	}
	
	public static void clearAll() {
		synchronized (INSTANCES) {
			for (IProject project : INSTANCES.keySet()) {
				getInstance(project).clear();
			}
			INSTANCES.clear();
		}
	}
	
	void startAtomicOperation() {
		lock.lock();
	}
	
	void endAtomicOperation() {
		lock.unlock();
	}
}
