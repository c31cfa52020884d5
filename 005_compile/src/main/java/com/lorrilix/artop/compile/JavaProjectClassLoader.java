/*
 * A class loader for classes on an Eclipse Java project's runtime classpath. The standard
 * ClassLoader delegation asks the parent first, and findClass runs only when the parent fails. On
 * its first call, findClass builds a URL class loader from the project's default runtime classpath
 * and then delegates to it; that inner loader has this loader's parent as its own parent. close
 * releases the inner loader if it was built.
 */
package com.lorrilix.artop.compile;

import com.lorrilix.libraries.util.net.ExtendedURLClassLoader;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;

public class JavaProjectClassLoader extends ClassLoader{
	private static final Logger logger = Logger.getLogger(JavaProjectClassLoader.class.getName());
	private final IJavaProject javaProject;
	private ExtendedURLClassLoader loader;
	private static final String PROTOCAL_PREFIX = "file:///";

	/**
	 *
	 * @param project
	 * @param parentClassLoader
	 */
	public JavaProjectClassLoader(IProject project, ClassLoader parentClassLoader){
		super(parentClassLoader);

		// A missing or closed project fails here, before JavaCore wraps it.
		if(project == null || !project.exists() || !project.isOpen()){
			throw new IllegalArgumentException("Invalid javaProject");
		}

		this.javaProject = JavaCore.create(project);
	}

	public void close(){
		if(loader != null){
			loader.close();
		}
	}

	@Override
	public Class<?> findClass(String className) throws ClassNotFoundException{
		Class<?> clazz = null;
		try {
			initURLClassLoader();
			clazz = loader.loadClass(className);
			logger.finest("JAVAPRJ:  " + className);
		} catch (Exception e) {
			// Not found in this project
			if(!(e instanceof ClassNotFoundException)){
				logger.log(Level.SEVERE, "Error loading class " + className, e);
			}
		}

		if(clazz == null){
			throw new ClassNotFoundException(className);
		}
		return clazz;
	}

	private void initURLClassLoader() throws CoreException, MalformedURLException{
		if(loader == null){
			// Runs once, so later changes to the project's classpath are not seen by this loader.
			String[] classPaths = JavaRuntime.computeDefaultRuntimeClassPath(javaProject);
			URL urls[] = new URL[classPaths.length];
			for (int i = 0; i < classPaths.length; i++) {
				urls[i] = new URL(PROTOCAL_PREFIX + computeForURLClassLoader(classPaths[i]));
			}

			loader = new ExtendedURLClassLoader(urls, this.getParent());
		}
	}

	private static String computeForURLClassLoader(String classpath) {
		// URLClassLoader treats a URL ending in "/" as a directory and any other URL as a jar, so
		// an existing directory such as "/ws/p/bin" becomes "/ws/p/bin/".
		if (!classpath.endsWith("/")) {
			File file = new File(classpath);
			if (file.exists() && file.isDirectory()) {
				classpath += "/";
			}
		}
		return classpath;
	}
}
