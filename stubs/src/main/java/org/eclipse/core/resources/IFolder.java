/* Stand-in for the Eclipse host: org.eclipse.core.resources.IFolder, a directory of a project. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A folder of a project.
 */
public interface IFolder extends IContainer {

	IFile getFile(String name);

	IFolder getFolder(String name);

	void create(boolean force, boolean local, IProgressMonitor monitor) throws CoreException;
}
