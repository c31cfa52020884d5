/* Stand-in for the Eclipse host: org.eclipse.core.resources.IResource, a file, folder, project or the root of the workspace folder. */
package org.eclipse.core.resources;

import java.net.URI;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * A resource handle; its state is read from the file system on each call.
 */
public interface IResource extends IAdaptable, ISchedulingRule {

	int FILE = 1;
	int FOLDER = 2;
	int PROJECT = 4;
	int ROOT = 8;
	int DEPTH_ZERO = 0;
	int DEPTH_ONE = 1;
	int DEPTH_INFINITE = 2;

	boolean exists();

	boolean isAccessible();

	int getType();

	String getName();

	String getFileExtension();

	IPath getFullPath();

	IPath getProjectRelativePath();

	IPath getLocation();

	URI getLocationURI();

	IContainer getParent();

	IProject getProject();

	IWorkspace getWorkspace();

	long getModificationStamp();

	long getLocalTimeStamp();

	void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;

	void accept(IResourceVisitor visitor) throws CoreException;

	IMarker createMarker(String type) throws CoreException;

	IMarker[] findMarkers(String type, boolean includeSubtypes, int depth) throws CoreException;

	void deleteMarkers(String type, boolean includeSubtypes, int depth) throws CoreException;
}
