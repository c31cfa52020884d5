/* Stand-in for the Eclipse host: org.eclipse.jdt.core.IClasspathEntry, an entry of a .classpath file. */
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.IPath;

/**
 * An entry of the project's <code>.classpath</code>.
 */
public interface IClasspathEntry {

	int CPE_LIBRARY = 1;
	int CPE_PROJECT = 2;
	int CPE_SOURCE = 3;
	int CPE_VARIABLE = 4;
	int CPE_CONTAINER = 5;

	int getEntryKind();

	/**
	 * @return the workspace path of a source folder or of a library of the workspace, else the path as written
	 */
	IPath getPath();

	/**
	 * @return the entry's own output folder, <code>null</code> here: sources go to the project's output
	 */
	IPath getOutputLocation();
}
