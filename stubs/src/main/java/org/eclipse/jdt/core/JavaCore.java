/* Stand-in for the Eclipse host: org.eclipse.jdt.core.JavaCore, the Java model of a project's .classpath. */
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

/**
 * Creates the Java model elements of projects and files.
 */
public final class JavaCore {

	private JavaCore() {
	}

	public static IJavaProject create(IProject project) {
		return project == null ? null : new JavaProject(project);
	}

	/**
	 * @return the compilation unit of a <code>.java</code> file, its package given by its source folder
	 */
	public static ICompilationUnit createCompilationUnitFrom(IFile file) {
		return new JavaProject(file.getProject()).unit(file);
	}
}
