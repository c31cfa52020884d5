/* Stand-in for the Eclipse host: the common part of the org.eclipse.core.resources containers. */
package org.eclipse.core.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * A directory of the workspace: a folder, a project or the root.
 */
abstract class Container extends Resource implements IContainer {

	Container(Workspace workspace, IPath path) {
		super(workspace, path);
	}

	/**
	 * @return the resources of the directory, sorted by name
	 */
	@Override
	public IResource[] members() {
		File[] files = file().listFiles();
		List<IResource> members = new ArrayList<>();
		if (files != null) {
			Arrays.sort(files);
			for (File member : files) {
				IResource resource = member.isDirectory() ? getFolder(new Path(member.getName())) : getFile(new Path(member.getName()));
				if (resource.exists()) {
					members.add(resource);
				}
			}
		}
		return members.toArray(new IResource[0]);
	}

	@Override
	public IFile getFile(IPath relative) {
		return new WorkspaceFile(workspace, path.append(relative));
	}

	@Override
	public IFolder getFolder(IPath relative) {
		return new WorkspaceFolder(workspace, path.append(relative));
	}

	public IFile getFile(String name) {
		return getFile(new Path(name));
	}

	public IFolder getFolder(String name) {
		return getFolder(new Path(name));
	}

	@Override
	public IResource findMember(String name) {
		File member = new File(file(), name);
		IResource resource = member.isDirectory() ? getFolder(new Path(name)) : getFile(new Path(name));
		return resource.exists() ? resource : null;
	}
}
