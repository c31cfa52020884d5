/* Stand-in for the Eclipse host: org.eclipse.core.resources.IContainer, a resource holding members. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

/**
 * A folder, project or the workspace root.
 */
public interface IContainer extends IResource {

	IResource[] members() throws CoreException;

	IFile getFile(IPath path);

	IFolder getFolder(IPath path);

	IResource findMember(String path);
}
