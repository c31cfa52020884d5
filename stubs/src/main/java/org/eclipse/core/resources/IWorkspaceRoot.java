/* Stand-in for the Eclipse host: org.eclipse.core.resources.IWorkspaceRoot, the workspace folder. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.IPath;

/**
 * The root of the workspace; its members are the projects.
 */
public interface IWorkspaceRoot extends IContainer {

	IProject getProject(String name);

	IProject[] getProjects();
}
