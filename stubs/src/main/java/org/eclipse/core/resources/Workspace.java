/* Stand-in for the Eclipse host: the workspace of org.eclipse.core.resources, a folder of the file system. */
package org.eclipse.core.resources;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.sphinx.emf.workspace.saving.ModelSaveManager;

/**
 * The workspace: the root folder and the markers of its resources.
 */
final class Workspace implements IWorkspace {

	/** The markers by the full path of their resource. */
	final Map<IPath, List<IMarker>> markers = new ConcurrentHashMap<>();

	private final WorkspaceRoot root = new WorkspaceRoot(this);

	/**
	 * @return the workspace folder, read from {@link ResourcesPlugin#WORKSPACE_PROPERTY} on each call
	 */
	File getFolder() {
		String folder = System.getProperty(ResourcesPlugin.WORKSPACE_PROPERTY, "");
		File file = new File(folder.startsWith("file:") ? folder.substring(5) : folder);
		try {
			return file.getCanonicalFile();
		} catch (IOException e) {
			return file.getAbsoluteFile();
		}
	}

	@Override
	public IWorkspaceRoot getRoot() {
		return root;
	}

	@Override
	public boolean isAutoBuilding() {
		return false;
	}

	/**
	 * Saves the workspace; Sphinx takes part in it and saves the unsaved models of every project.
	 */
	@Override
	public IStatus save(boolean full, IProgressMonitor monitor) {
		for (IProject project : root.getProjects()) {
			ModelSaveManager.INSTANCE.saveProject(project, false, monitor);
		}
		return Status.OK_STATUS;
	}

	/**
	 * Does nothing: this host neither closes nor deletes projects, so there is no change to tell.
	 */
	@Override
	public void addResourceChangeListener(IResourceChangeListener listener) {
	}

	@Override
	public void addResourceChangeListener(IResourceChangeListener listener, int eventMask) {
	}

	@Override
	public void removeResourceChangeListener(IResourceChangeListener listener) {
	}

	/**
	 * @return the markers of the resources at or below the path (to the depth) of the type, or all types for null
	 */
	List<IMarker> markers(IPath path, int depth, String type) {
		List<IMarker> result = new ArrayList<>();
		markers.forEach((key, list) -> {
			int below = key.segmentCount() - path.segmentCount();
			if (path.isPrefixOf(key) && (depth == IResource.DEPTH_INFINITE || below <= depth)) {
				for (IMarker marker : list) {
					if (type == null || type.equals(((Marker) marker).type)) {
						result.add(marker);
					}
				}
			}
		});
		return result;
	}
}
