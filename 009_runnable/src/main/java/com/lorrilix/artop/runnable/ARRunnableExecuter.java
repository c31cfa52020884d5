package com.lorrilix.artop.runnable;

import com.lorrilix.artop.compile.ClassUtil;
import com.lorrilix.artop.executer.ARExecuter;
import com.lorrilix.artop.executer.ARExecuterEvent;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Executes ARRunnables given as java source files or contained in jar libraries.
 */
public class ARRunnableExecuter extends ARExecuter {

	/**
	 * A typical logger for Artop.
	 */
	private static final Logger logger = Logger.getLogger(ARRunnableExecuter.class.getName());

	public ARRunnableExecuter(IProject project) {
		super(project);
	}

	/**
	 * Resolves the content of parameter <code>file</code> to a Java class or library, looks for
	 * implementations of a ARRunnable and launches the runnables.
	 * 
	 * @param file
	 *            an ARRunnable file, either java or jar. If another file type than java|jar is
	 *            provided, no java class resolving is performed.
	 * @param args
	 * @throws CoreException
	 */
	public void execute(IFile file, String[] args) throws CoreException {
		// An empty runnable-name list switches to auto-detection inside jar files.
		execute(new IFile[] { file }, new String[0], args);
	}

	/**
	 * Launches the ARRunnables inside <code>libraries</code>.
	 * 
	 * @param libraries
	 *            list of library file paths (jar files)
	 * @param runnables
	 *            list of Runnables (only these are launched) as full qualified class names. If
	 *            empty than all ARRunnable inside the libraries are launched.
	 * @param args
	 *            arguments passed to each runnable
	 */
	public void executeLibraries(File[] libraries, String[] runnables, String[] args) {
		// With no source classes, only the runnables found in the libraries are executed.
		Class<ARRunnable>[] classes = (Class<ARRunnable>[]) new Class[0];
		execute(classes, libraries, runnables, args);
	}

	/**
	 * Main execution method for supported ARRunnable types.
	 * 
	 * @param files
	 *            an ARRunnable file, either java or jar
	 * @param runnables
	 * @param args
	 */
	public void execute(IFile[] files, String[] runnables, String[] args) {
		List<Class<ARRunnable>> runnableClasses = new ArrayList<Class<ARRunnable>>();
		List<File> libraries = new ArrayList<File>();
		IFile file = null;
		try {
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					file = files[i];
					if (file.exists()) {
						if ("jar".equals(file.getFileExtension())) { //$NON-NLS-1$
							libraries.add(new File(file.getLocationURI()));
						} else if ("java".equals(file.getFileExtension())) {
							Class<?> clazz = ClassUtil.getJavaClass(file, ARRunnable.class.getClassLoader());
							if (clazz != null) {
								@SuppressWarnings("unchecked")
								Class<ARRunnable> runnableClass = (Class<ARRunnable>) clazz;
								runnableClasses.add(runnableClass);
							}
						}
					} else {
						// Missing files are only logged and skipped; the remaining files are still
						// processed.
						logger.log(Level.WARNING, "Library or class " + file + " not found."); //$NON-NLS-1$
					}
				}
			}
		} catch (Throwable e) {
			// The file reported is the one being handled when the failure occurred.
			throw new ARRunnableExecuterException(
					"Error resolving class in file " + file, e).setIFile(file); //$NON-NLS-1$
		}
		Class<ARRunnable>[] classes = runnableClasses.toArray(new Class[0]);
		execute(classes, libraries.toArray(new File[0]), runnables, args);
	}

	private void execute(Class<ARRunnable>[] classes, File[] libraries, String[] runnables, String[] args) {
		List<Class<ARRunnable>> runnableClasses = new ArrayList<Class<ARRunnable>>(Arrays.asList(classes));
		ClassLoader classLoader = null;
		try {
			List<URL> libraryURLs = new ArrayList<URL>();
			for (File library : libraries) {
				libraryURLs.add(library.toURI().toURL());
			}
			classLoader = createURLClassLoader(libraryURLs);
			// Classes resolved from java files are always run. Jars are scanned only when no
			// runnable names are given.
			if (runnables.length == 0) {
				// auto detection of ARRunnables
				for (File library : libraries) {
					Set<Class<ARRunnable>> _runnables = ClassUtil.getJavaClasses(ARRunnable.class, library,
							classLoader);
					for (Class<ARRunnable> runnable : _runnables) {
						if (ARRunnableCompiler.isARRunnable(runnable)) {
							runnableClasses.add(runnable);
						}
					}
				}
			} else {
				// ARRunnables defined by the user
				for (String runnable : runnables) {
					@SuppressWarnings("unchecked")
					Class<ARRunnable> runnableClass = (Class<ARRunnable>) Class.forName(runnable, false, classLoader);
					runnableClasses.add(runnableClass);
				}
			}
			// An empty result is an error. The catch below rewraps it together with the library
			// list.
			if (runnableClasses.size() == 0) {
				throw new ARRunnableExecuterException(
						"No runnable found in library(ies) " + Arrays.toString(libraries) //$NON-NLS-1$
								+ ".") //$NON-NLS-1$
						.setLibraries(libraries);
			}
			executeRunnables(runnableClasses, args);
		} catch (Throwable e) {
			String message = "Error executing library "; //$NON-NLS-1$
			for (int i = 0; i < libraries.length; i++) {
				message += libraries[i];
				if (i + 1 < libraries.length) {
					message += ",\n"; //$NON-NLS-1$
				}
			}
			closeURLClassLoader(classLoader, true);
			throw new ARRunnableExecuterException(message, e).setLibraries(libraries);
		} finally {
			// The loader is closed on every path, both success and failure.
			closeURLClassLoader(classLoader);
		}
	}

	/**
	 * Method shared by {@link ARRunnableExecuter#execute(IFile[], String[], String[])} and
	 * {@link ARRunnableExecuter#executeLibraries(File[], String[], String[])}.
	 * 
	 * @param runnableClasses
	 * @param args
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws CoreException
	 */
	protected void executeRunnables(List<Class<ARRunnable>> runnableClasses, String[] args)
			throws InstantiationException, IllegalAccessException, CoreException {
		Class<ARRunnable> runnable = null;
		try {
			// execute runnables
			for (int i = 0; i < runnableClasses.size(); i++) {
				// t0 is set only when FINE logging is enabled, which is the only time the duration
				// is printed.
				long t0 = 0;
				runnable = runnableClasses.get(i);
				ARRunnable runable = (ARRunnable) runnable.newInstance();
				if (logger.isLoggable(Level.FINE)) {
					String msg = String.format("ARMU starting ARRunnable '%s'", runnable.getName()); //$NON-NLS-1$
					logger.fine(msg);
					t0 = System.currentTimeMillis();
				}
				fireExecutionEvent(new ARExecuterEvent(runable, ARExecuterEvent.State.BeforeExecution));
				// Every runnable receives the same args array and a fresh NullProgressMonitor, so
				// no progress is reported to the caller.
				runable.run(project, args, new NullProgressMonitor());
				fireExecutionEvent(new ARExecuterEvent(runable, ARExecuterEvent.State.AfterExecution));
				if (logger.isLoggable(Level.FINE)) {
					String msg = String.format("ARMU finished ARRunnable '%s'\tDuration: %.1f s.", //$NON-NLS-1$
							runable.getClass().getName(), (System.currentTimeMillis() - t0) / 1e3);
					logger.fine(msg);
				}
			}
		} catch (Throwable e) {
			throw new ARRunnableExecuterException(
					"Error executing runnable " + runnable.getName(), e) //$NON-NLS-1$
							.setRunnableClass(runnable);
		}
	}

}
