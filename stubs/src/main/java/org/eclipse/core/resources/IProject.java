/* Stand-in for the Eclipse host: org.eclipse.core.resources.IProject, a sub-folder of the workspace with a .project file. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A project: a folder of the workspace root holding a <code>.project</code> file.
 */
public interface IProject extends IContainer {

	boolean isOpen();

	IFile getFile(String name);

	IFolder getFolder(String name);

	/**
	 * Compiles the Java sources of the project's <code>.classpath</code>, see
	 * {@link IncrementalProjectBuilder}.
	 */
	void build(int kind, IProgressMonitor monitor) throws CoreException;
}
