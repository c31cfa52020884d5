/* Stand-in for the Eclipse host: the org.eclipse.core.resources.IWorkspaceRoot, the workspace folder. */
package org.eclipse.core.resources;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Path;

/**
 * The workspace folder; its members are its projects.
 */
final class WorkspaceRoot extends Container implements IWorkspaceRoot {

	WorkspaceRoot(Workspace workspace) {
		super(workspace, Path.ROOT);
	}

	@Override
	public boolean exists() {
		return true;
	}

	@Override
	public int getType() {
		return ROOT;
	}

	@Override
	public IContainer getParent() {
		return null;
	}

	@Override
	public IProject getProject() {
		return null;
	}

	@Override
	public IProject getProject(String name) {
		return new WorkspaceProject(workspace, name);
	}

	@Override
	public IProject[] getProjects() {
		return members();
	}

	/**
	 * @return the projects: the sub-folders holding a <code>.project</code> file
	 */
	@Override
	public IProject[] members() {
		List<IProject> projects = new ArrayList<>();
		for (IResource member : super.members()) {
			IProject project = getProject(member.getName());
			if (project.exists()) {
				projects.add(project);
			}
		}
		return projects.toArray(new IProject[0]);
	}
}
