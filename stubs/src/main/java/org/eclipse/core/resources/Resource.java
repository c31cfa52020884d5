/* Stand-in for the Eclipse host: the common part of the org.eclipse.core.resources handles. */
package org.eclipse.core.resources;

import java.io.File;
import java.net.URI;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * A handle on a workspace path; the file system is read on each call.
 */
abstract class Resource implements IResource {

	final Workspace workspace;
	final IPath path;

	Resource(Workspace workspace, IPath path) {
		this.workspace = workspace;
		this.path = path;
	}

	/**
	 * @return the file or directory of this resource
	 */
	File file() {
		return path.isRoot() ? workspace.getFolder() : new File(workspace.getFolder(), path.toOSString());
	}

	static CoreException error(String message, Throwable cause) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", message, cause));
	}

	@Override
	public boolean isAccessible() {
		// Unlike Eclipse, where a project is accessible only when it exists and is open, this stub
		// answers with existence alone.
		return exists();
	}

	@Override
	public String getName() {
		return path.segmentCount() == 0 ? "" : path.lastSegment();
	}

	@Override
	public String getFileExtension() {
		return path.getFileExtension();
	}

	@Override
	public IPath getFullPath() {
		return path;
	}

	@Override
	public IPath getProjectRelativePath() {
		return path.removeFirstSegments(1);
	}

	@Override
	public IPath getLocation() {
		return Path.fromOSString(file().getPath());
	}

	@Override
	public URI getLocationURI() {
		return file().toURI();
	}

	@Override
	public IContainer getParent() {
		IPath parent = path.removeLastSegments(1);
		return parent.segmentCount() == 0 ? workspace.getRoot()
				: parent.segmentCount() == 1 ? getProject() : new WorkspaceFolder(workspace, parent);
	}

	@Override
	public IProject getProject() {
		return workspace.getRoot().getProject(path.segment(0));
	}

	@Override
	public IWorkspace getWorkspace() {
		return workspace;
	}

	@Override
	public long getModificationStamp() {
		// Eclipse's stamp is a counter the workspace raises on each change, while this stub gives
		// the file's last-modified time; both give -1 when missing.
		return exists() ? file().lastModified() : -1;
	}

	@Override
	public long getLocalTimeStamp() {
		return getModificationStamp();
	}

	/**
	 * Does nothing: the state of a resource is read from the file system on each call.
	 */
	@Override
	public void refreshLocal(int depth, IProgressMonitor monitor) {
	}

	@Override
	public void accept(IResourceVisitor visitor) throws CoreException {
		if (visitor.visit(this) && this instanceof IContainer) {
			for (IResource member : ((IContainer) this).members()) {
				member.accept(visitor);
			}
		}
	}

	@Override
	public IMarker createMarker(String type) {
		// Eclipse throws a CoreException for a resource that does not exist, but this stub records
		// the marker for any path.
		Marker marker = new Marker(type, this);
		workspace.markers.computeIfAbsent(path, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(marker);
		return marker;
	}

	/**
	 * Finds the markers of the type (all types for null); subtypes are not known, so only the type itself is found.
	 */
	@Override
	public IMarker[] findMarkers(String type, boolean includeSubtypes, int depth) {
		return workspace.markers(path, depth, type).toArray(new IMarker[0]);
	}

	@Override
	public void deleteMarkers(String type, boolean includeSubtypes, int depth) {
		List<IMarker> found = workspace.markers(path, depth, type);
		workspace.markers.values().forEach(list -> list.removeAll(found));
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		// Eclipse also asks the platform's adapter manager, but this stub only casts itself, else
		// gives null.
		return adapter.isInstance(this) ? adapter.cast(this) : null;
	}

	@Override
	public boolean contains(ISchedulingRule rule) {
		return rule instanceof IResource && path.isPrefixOf(((IResource) rule).getFullPath());
	}

	@Override
	public boolean isConflicting(ISchedulingRule rule) {
		return contains(rule) || rule.contains(this);
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && path.equals(((Resource) obj).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}

	@Override
	public String toString() {
		return path.toString();
	}
}
