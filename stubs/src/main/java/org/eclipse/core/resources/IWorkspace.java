/* Stand-in for the Eclipse host: org.eclipse.core.resources.IWorkspace. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * The workspace: its root folder and its resource change listeners.
 */
public interface IWorkspace {

	IWorkspaceRoot getRoot();

	/**
	 * @return <code>false</code>: projects are built when asked only
	 */
	boolean isAutoBuilding();

	/**
	 * Saves the workspace's state; resources are written when changed, so there is nothing left to save.
	 */
	IStatus save(boolean full, IProgressMonitor monitor);

	void addResourceChangeListener(IResourceChangeListener listener);

	void addResourceChangeListener(IResourceChangeListener listener, int eventMask);

	void removeResourceChangeListener(IResourceChangeListener listener);
}
