/* Stand-in for the Eclipse host: an org.eclipse.core.resources.IFolder, a directory of a project. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A directory of a project.
 */
final class WorkspaceFolder extends Container implements IFolder {

	WorkspaceFolder(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	@Override
	public boolean exists() {
		return file().isDirectory();
	}

	@Override
	public int getType() {
		return FOLDER;
	}

	@Override
	public void create(boolean force, boolean local, IProgressMonitor monitor) throws CoreException {
		if (!file().mkdir()) {
			throw error("Cannot create folder " + this, null);
		}
	}
}
