/* Stand-in for the Eclipse host: an org.eclipse.core.resources.IFile, a file of the workspace folder. */
package org.eclipse.core.resources;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * A file of the workspace folder.
 */
final class WorkspaceFile extends Resource implements IFile {

	WorkspaceFile(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	@Override
	public boolean exists() {
		return file().isFile();
	}

	@Override
	public int getType() {
		return FILE;
	}

	@Override
	public InputStream getContents() throws CoreException {
		try {
			return new FileInputStream(file());
		} catch (IOException e) {
			throw error("Cannot read " + this, e);
		}
	}

	@Override
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException {
		if (exists()) {
			throw error("Resource " + this + " already exists.", null);
		}
		setContents(source, force, false, monitor);
	}

	/**
	 * Writes the file even when it does not exist yet and ignores keepHistory, unlike Eclipse,
	 * which throws for a missing file and keeps local history.
	 */
	@Override
	public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor)
			throws CoreException {
		try (InputStream in = source) {
			Files.copy(in, file().toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw error("Cannot write " + this, e);
		}
	}
}
