/* Stand-in for the Eclipse host: org.eclipse.core.resources.IFile, a file of the workspace folder. */
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A file of a project.
 */
public interface IFile extends IResource {

	InputStream getContents() throws CoreException;

	void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException;

	void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor)
			throws CoreException;
}
