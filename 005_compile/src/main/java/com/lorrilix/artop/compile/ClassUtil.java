package com.lorrilix.artop.compile;

import com.lorrilix.artop.compile.internal.Activator;
import com.lorrilix.artop.compile.internal.ClassResolvingUtil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * Utility class for class resolving and loading related stuff.
 * <p>
 * The class provides methods to load the default context class loader for the
 * JET templates and methods to get the dependencies (imports) of a template
 * class. These information are needed when compiling a template.
 * </p>
 */
public class ClassUtil {

	/** The logger of the class */
	private static Logger logger = Logger.getLogger(ClassUtil.class.getName());

	/**
	 * Gets the dependent classes.
	 * 
	 * @param project
	 *            the current project
	 * @param className
	 *            the name of the class to check
	 * @param monitor
	 *            a monitor to interrupt the operation
	 * @return the dependent classes
	 * @throws CoreException
	 *             in case of problems during class resolving
	 */
	public static List<IFile> getJavaClassFiles(IProject project, String className, IProgressMonitor monitor)
			throws CoreException {
		ClassResolvingUtil classResolvingUtil = new ClassResolvingUtil(project);
		Set<IFile> javaClassFiles = classResolvingUtil.getJavaClassFiles(className, monitor);
		// The result is copied into a new list, so callers may modify it without touching the
		// resolver's set.
		return new ArrayList<IFile>(javaClassFiles);
	}

	/**
	 * Gets the dependent classes.
	 * 
	 * @param project
	 *            the current project
	 * @param outputLocation
	 *            unused
	 * @param className
	 *            the name of the class to check
	 * @param monitor
	 *            a monitor to interrupt the operation
	 * @return the dependent classes
	 * @throws CoreException
	 *             in case of problems during class resolving
	 * @deprecated use {@link #getJavaClassFiles(IProject, String, IProgressMonitor)} instead
	 */
	@Deprecated
	public static List<IFile> getJavaClassFiles(IProject project, IFolder outputLocation, String className,
			IProgressMonitor monitor) throws CoreException {
		ClassResolvingUtil classResolvingUtil = new ClassResolvingUtil(project);
		Set<IFile> javaClassFiles = classResolvingUtil.getJavaClassFiles(className, monitor);
		return new ArrayList<IFile>(javaClassFiles);
	}

	/**
	 * Gets the dependent classes.
	 * 
	 * @param project
	 *            the current project
	 * @param outputLocation
	 *            unused
	 * @param className
	 *            the name of the class to check
	 * @param monitor
	 *            a monitor to interrupt the operation
	 * @return the dependent classes
	 * @throws CoreException
	 *             in case of problems during class resolving
	 */
	public static List<String> getClassDependencies(IProject project, IFolder outputLocation, String className,
			IProgressMonitor monitor) throws CoreException {
		ClassResolvingUtil classResolvingUtil = new ClassResolvingUtil(project);
		Set<String> classDependencies = classResolvingUtil.getClassDependencies(className, monitor);
		return new ArrayList<String>(classDependencies);
	}

	/**
	 * Loads the available annotated {@link Class}.
	 * 
	 * @param <T>
	 *            the type of {@link Class}
	 * @param library
	 *            the library {@link IFile}
	 * @param interfaze
	 *            the {@link Class} of annotated
	 * @param classLoader
	 *            the classloader used to load classes
	 * @return the set of available templates
	 * @throws MalformedURLException
	 *             if a URL is found malformed
	 * @throws IOException
	 *             if an I/O exception occurs
	 * @throws ClassNotFoundException
	 *             if a class is not found after loading through the classloader
	 */
	public static <T> Set<Class<T>> getJavaClasses(Class<T> interfaze, IFile library, ClassLoader classLoader)
			throws MalformedURLException, IOException, ClassNotFoundException {
		// File(URI) accepts only file-system URIs, so the library must be backed by a local file.
		File file = new File(library.getLocationURI());
		return getJavaClasses(interfaze, file, classLoader);
	}

	/**
	 * Loads the available annotated {@link Class}.
	 * 
	 * @param <T>
	 *            the type of {@link Class}
	 * @param library
	 *            the library {@link File}
	 * @param interfaze
	 *            the {@link Class} of annotated
	 * @param classLoader
	 *            the classloader used to load classes
	 * @return the set of available templates
	 * @throws MalformedURLException
	 *             if a URL is found malformed
	 * @throws IOException
	 *             if an I/O exception occurs
	 * @throws ClassNotFoundException
	 *             if a class is not found after loading through the classloader
	 */
	public static <T> Set<Class<T>> getJavaClasses(Class<T> interfaze, File library, ClassLoader classLoader)
			throws MalformedURLException, IOException, ClassNotFoundException {

		// loads every class of the jar and keeps those assignable to the given type
		Set<Class<T>> templates = new HashSet<Class<T>>();
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(library);
			Enumeration<JarEntry> entries = jarFile.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (!entry.isDirectory()) {
					// JAR entry names always use '/', so "a/b/C$D.class" becomes "a.b.C$D.class"
					// and then the binary name "a.b.C$D".
					String className = entry.getName().replace("/", ".");
					if (className.endsWith(".class")) {
						int index = className.lastIndexOf(".class");
						// An entry named just ".class" gives index 0 and keeps its full name.
						if (index > 0) {
							className = className.substring(0, className.lastIndexOf(".class"));
						}

						// Every class entry is loaded, not only matching ones, so one class that
						// cannot be found aborts the whole scan with ClassNotFoundException.
						// loadClass does not run static initializers.
						Class<?> clazz = classLoader.loadClass(className);

						// The given type itself and abstract subtypes also pass this test if they
						// are in the jar.
						if (interfaze.isAssignableFrom(clazz)) {
							@SuppressWarnings("unchecked")
							Class<T> templateClass = (Class<T>) clazz;
							// The set drops duplicates and keeps no entry order.
							templates.add(templateClass);
						}
					}
				}
			}
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (IOException e) {
					// A close failure is only logged. A finished scan still returns its result,
					// and an exception from the scan still propagates.
					logger.log(Level.WARNING, "Error closing jar file " + jarFile, e);
				}
			}
		}
		return templates;
	}

	/**
	 * Returns the fully qualified name of given class file.
	 * 
	 * @param classFile
	 *            the class file
	 * @return the fully qualified name of given class file
	 * @throws CoreException
	 *             if an error occurs
	 */
	public static String getJavaClassName(IFile classFile) throws CoreException {
		ClassResolvingUtil classResolvingUtil = new ClassResolvingUtil(classFile.getProject());
		return classResolvingUtil.getJavaClassName(classFile);
	}

	/**
	 * Returns the file of the class with the given fully qualified name.
	 * 
	 * @param project
	 *            the project
	 * @param className
	 *            the fully qualified name of the searched class
	 * @return the file of the searched class
	 * @throws CoreException
	 *             if an error occurs
	 */
	public static IFile getJavaFile(IProject project, String className) throws CoreException {
		ClassResolvingUtil classResolvingUtil = new ClassResolvingUtil(project);
		return classResolvingUtil.getJavaFile(className);
	}

	/**
	 * Loads the {@link Class} pointed by the given {@link IFile}.
	 * 
	 * @param <T>
	 *            the type of {@link Class}
	 * @param classFile
	 *            the class file
	 * @param classLoader
	 *            the classloader used to load the class
	 * @return the class
	 * @throws CoreException
	 *             if an error occurs
	 */
	public static <T> Class<T> getJavaClass(IFile classFile, ClassLoader classLoader) throws CoreException {
		// The name is resolved in the file's own project, and that same project backs the loader.
		String className = getJavaClassName(classFile);

		return getJavaClass(classFile.getProject(), className, classLoader);
	}

	/**
	 * Returns the <code>Class</code> object associated with the class or interface
	 * with the given string name, using the given class loader. If the operation
	 * fails it throws a CoreException.
	 * 
	 * @param <T>
	 *            the type of {@link Class}
	 * @param project
	 *            the project
	 * @param className
	 *            the name of the class
	 * @param classloader
	 *            the class loader
	 * @return the <code>Class</code> object representing the class or interface
	 * @throws CoreException
	 *             if the class is not found
	 */
	public static <T> Class<T> getJavaClass(final IProject project, final String className, ClassLoader classloader)
			throws CoreException {
		// A new project class loader is built on every call. Creating it inside doPrivileged stops
		// an installed security manager from checking the callers' permission to create class
		// loaders.
		JavaProjectClassLoader eclipseClassLoader = AccessController
				.doPrivileged(new PrivilegedAction<JavaProjectClassLoader>() {

					@Override
					public JavaProjectClassLoader run() {
						return new JavaProjectClassLoader(project, classloader);
					}
				});
		@SuppressWarnings("unchecked")
		Class<T> clazz;
		try {
			// The cast is unchecked, so a class of another type is not caught here but only where
			// the caller uses it.
			clazz = (Class<T>) eclipseClassLoader.loadClass(className);
			return clazz;
		} catch (ClassNotFoundException e) {
			// Only ClassNotFoundException is wrapped. Linkage errors propagate unchanged.
			IStatus status = Activator.getDefault().error("Error loading class " + className, e);
			throw new CoreException(status);
		}
	}

	/**
	 * Resolves all the classes needed by the provided class.
	 * 
	 * @param project
	 *            the current project
	 * @param outputLocation
	 *            unused
	 * @param className
	 *            the initial class to analyze
	 * @param resolvedClassFiles
	 *            unused
	 * @param monitor
	 *            a monitor to interrupt the operation
	 * @return the set of dependent files
	 * @throws CoreException
	 *             if an error occurs
	 */
	public static Set<IFile> resolveAllDependencies(IProject project, IFolder outputLocation, String className,
			Set<String> resolvedClassFiles, IProgressMonitor monitor) throws CoreException {

		// outputLocation and resolvedClassFiles are never read. Each call builds a new resolver,
		// so no resolved state carries over between calls.
		ClassResolvingUtil classResolvingUtil = new ClassResolvingUtil(project);
		Set<IFile> jetLibraries = classResolvingUtil.resolveAllDependencies(className, monitor);

		return jetLibraries;
	}
}
