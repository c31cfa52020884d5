/* Stand-in for the Eclipse host: org.eclipse.jdt.core.IJavaProject, read from the project's .classpath. */
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;

/**
 * The Java side of a project, as its <code>.classpath</code> says.
 */
public interface IJavaProject extends IJavaElement {

	IProject getProject();

	IPath getPath();

	IClasspathEntry[] getRawClasspath() throws JavaModelException;

	/**
	 * @return the workspace path of the output folder (<code>bin</code> when <code>.classpath</code> names none)
	 */
	IPath getOutputLocation() throws JavaModelException;

	/**
	 * @return the type of a source folder's file, or <code>null</code>
	 */
	IType findType(String fullyQualifiedName) throws JavaModelException;
}
