package com.lorrilix.artop.runnable;

import com.lorrilix.artop.compile.AbstractCompiler;
import com.lorrilix.artop.compile.ClassUtil;
import com.lorrilix.artop.compile.CompileUtil;
import com.lorrilix.artop.compile.FileUtil;
import com.lorrilix.artop.compile.JavaProjectClassLoader;
import com.lorrilix.artop.compile.LibraryUtil;
import com.lorrilix.artop.compile.internal.ClassResolvingUtil;

import java.util.HashSet;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.dom.Modifier;

/**
 * <p>
 * Compiles a .java containing an ARRunnable to a jar-file. Such a jar file can be executed with
 * {@link ARRunnableExecuter#executeLibraries(java.io.File[], String[], String[])}. The jar
 * manifest is marked with the <code>{@value #MANIFEST_EXTENSION_NAME}</code> type.
 * </p>
 */
public class ARRunnableCompiler extends AbstractCompiler {

	/**
	 * This value is written into every library's manifest and checked by isARRunnableLibrary, so
	 * changing it stops existing jars from being recognised.
	 */
	public static final String MANIFEST_EXTENSION_NAME = "Artop-Runnable";

	/**
	 * 
	 * @deprecated please use {@link #ARRunnableCompiler(IProject)}.
	 * @param project
	 * @param kind
	 */
	@Deprecated
	public ARRunnableCompiler(IProject project, int kind) {
		// The kind argument is ignored; only the project is kept.
		super(project);
	}

	public ARRunnableCompiler(IProject project) {
		this(project, 0);
	}

	/**
	 * Create a library. It will be stored in the project in folder "runnables".
	 * 
	 * @param sourceFile
	 *            {@link ARRunnable} implemented in java
	 * @param monitor
	 * @return the created jar file
	 * @throws CoreException
	 *             if the class could not be loaded from the classpath of project
	 */
	public IFile createLibrary(IFile sourceFile, IProgressMonitor monitor) throws CoreException {
		return createLibrary(sourceFile, null, monitor);
	}

	/**
	 * Create a library.
	 * 
	 * @param sourceFile
	 *            {@link ARRunnable} implemented in java
	 * @param destinationFile
	 *            file of the jar file to be created
	 * @param monitor
	 * @return the created jar file
	 * @throws CoreException
	 *             if the class could not be loaded from the classpath of project
	 */
	public IFile createLibrary(IFile sourceFile, IFile destinationFile, IProgressMonitor monitor) throws CoreException {
		ARRunnableLibraryData libraryData = new ARRunnableLibraryData(sourceFile);
		libraryData.setDestinationFile(destinationFile);
		return createLibrary(libraryData, monitor);
	}

	/**
	 * Create a library
	 * 
	 * @param libraryData
	 * @param monitor
	 * @return the created jar file
	 */
	public IFile createLibrary(ARRunnableLibraryData libraryData, IProgressMonitor monitor) {
		// A null monitor is allowed and replaced, so callers need not supply one.
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		monitor.beginTask("Create library", 2);
		try {
			// The class is loaded from the project's compiled output. getARRunnableClass throws
			// unless it is a concrete ARRunnable, so no jar is written for other classes.
			String className = ClassUtil.getJavaClassName(libraryData.getSourceFile());
			Class<ARRunnable> runnableClass = getARRunnableClass(project, className);
			monitor.subTask("Initilize engine");
			IJavaProject javaProject = JavaCore.create(project);
			IPath outputLocation = javaProject.getOutputLocation();
			// Class files for the jar are taken from the project's Java output location.
			IFolder outputFolder = project.getWorkspace().getRoot().getFolder(outputLocation);
			// This is a set, so class files found both directly and through dependency resolution
			// are packed only once.
			Set<IFile> classFiles = new HashSet<IFile>();
			monitor.subTask("Resolve all classes");
			ClassResolvingUtil classResolvingUtil = new ClassResolvingUtil(project);
			classFiles.addAll(classResolvingUtil.getJavaClassFiles(className, monitor));
			if (isResolveDependencies(libraryData, runnableClass)) {
				classFiles.addAll(classResolvingUtil.resolveAllDependencies(className, monitor));
			}
			Attributes manifestAttributes = new Attributes();
			// This marker is what isARRunnableLibrary tests for later.
			manifestAttributes.put(FileUtil.LORRILIX_TYPE, MANIFEST_EXTENSION_NAME);
			manifestAttributes.put(Attributes.Name.SPECIFICATION_VENDOR, "Example Vendor");
			manifestAttributes.put(Attributes.Name.IMPLEMENTATION_VENDOR, "Example Vendor");
			IFile library = getDestinationFile(libraryData, runnableClass);
			libraryCreator.createJarArchive(library, outputFolder, classFiles, manifestAttributes);
			return library;
		} catch (Exception e) {
			throw new ARRunnableCompilerException("Error compiling runnable " + libraryData.getSourceFile(), e);
		}
	}

	@Override
	protected String getLibraryFileNameByAnnotatedClass(Class<?> javaClass) {
		String libraryFileName = LibraryUtil.getInstance(ARRunnableLibrary.class).getFileName(javaClass);
		return libraryFileName;
	}

	@Override
	protected String getLibraryFileNameBySourceFile(IFile sourceFile) {
		// Example: "Run.java" gives "Run", then "Run.jar". String.replace removes every occurrence
		// of the ".ext" text, not just the trailing one.
		String libraryFileName = sourceFile.getName().replace("." + sourceFile.getFileExtension(), "");
		return libraryFileName + ".jar";
	}

	@Override
	protected boolean isResolveDependencies(Class<?> javaClass) {
		return LibraryUtil.getInstance(ARRunnableLibrary.class).isResolveDependencies(javaClass);
	}

	/**
	 * Any Throwable counts as "not a runnable", including linkage errors and the CoreException
	 * thrown for a missing class.
	 */
	private static boolean isARRunnable(IProject project, IFile file) {
		boolean result;
		try {
			String className = ClassUtil.getJavaClassName(file);
			Class<?> clazz = getARRunnableClass(project, className);
			result = clazz != null;
		} catch (Throwable e) {
			// class is not valid or loadable
			result = false;
		}
		return result;
	}

	/**
	 * Gets the ARRunnable class for the given class name. The class must be accessible from this
	 * class loader.
	 * 
	 * @param project
	 * @param className
	 * @return the loaded ARRunnable class
	 * @throws CoreException
	 *             is thrown if the loaded class is not of type ARRunnable.
	 */
	@SuppressWarnings("unchecked")
	private static Class<ARRunnable> getARRunnableClass(IProject project, String className) throws CoreException {
		// The parent is ARRunnable's own loader, so the loaded class sees the same ARRunnable
		// interface and isAssignableFrom can succeed.
		JavaProjectClassLoader classLoader = new JavaProjectClassLoader(project, ARRunnable.class.getClassLoader());
		try {
			Class<?> clazz;
			try {
				clazz = classLoader.findClass(className);
			} catch (ClassNotFoundException e) {
				// reported by isARRunnable as a missing class file
				clazz = null;
			}
			if (!isARRunnable(clazz)) {
				String msg = String.format(
						"The selected class is not an ARRunnable: %s. Perhaps there are compilation errors.",
						clazz.getName());
				throw new CoreException(new Status(IStatus.ERROR, "com.lorrilix.artop.runnable", msg));
			}
			return (Class<ARRunnable>) clazz;
		} finally {
			classLoader.close();
		}
	}

	@SuppressWarnings("nls")
	static boolean isARRunnable(Class<?> clazz) throws CoreException {
		if (clazz == null) {
			throw new CoreException(new Status(IStatus.ERROR, "com.lorrilix.artop.runnable",
					"No corresponding java class file found. Please check your project configuration. Perhaps there is no output directory defined."));
		}
		// Abstract classes and interfaces are rejected because they cannot be instantiated by the
		// executer.
		if (!ARRunnable.class.isAssignableFrom(clazz) || Modifier.isAbstract(clazz.getModifiers())) {
			return false;
		}
		return true;
	}

	/**
	 * Check if source code is an ARRunnable.
	 * 
	 * @param compilationUnit
	 *            java file
	 * @return true if the java file is a valid ARRunnable without errors
	 */
	public static boolean isARRunnable(ICompilationUnit compilationUnit) {
		IFile file = (IFile) compilationUnit.getResource();
		IProject project = file.getProject();
		// The class-load check runs first, and the compile-error check runs only if it passes.
		if (isARRunnable(project, file) && isCompileClean(compilationUnit)) {
			return true;
		}
		return false;
	}

	public static boolean isCompileClean(ICompilationUnit compilationUnit) {
		boolean result = false;
		try {
			IResource javaSourceFile = compilationUnit.getUnderlyingResource();
			// Returns the errors of a .java file
			result = CompileUtil.getJdtErrors(javaSourceFile).size() == 0;
		} catch (CoreException e) {
			Logger.getLogger("com.lorrilix.artop.runnable").log(Level.SEVERE, "Check for compilation error fails.", e);
		}
		return result;
	}

	/**
	 * Checks whether the manifest of the file marks it as an ARRunnable library.
	 * 
	 * @param libraryFile
	 * @return true if the manifest type is {@value #MANIFEST_EXTENSION_NAME}
	 */
	public static boolean isARRunnableLibrary(IFile libraryFile) {
		// A manifest qualifies if either type attribute carries the runnable marker.
		if (FileUtil.hasManifestValue(libraryFile, FileUtil.LORRILIX_TYPE, MANIFEST_EXTENSION_NAME)
				|| FileUtil.hasManifestValue(libraryFile, FileUtil.CONTI_TYPE, MANIFEST_EXTENSION_NAME)) {
			return true;
		}
		return false;
	}

}
