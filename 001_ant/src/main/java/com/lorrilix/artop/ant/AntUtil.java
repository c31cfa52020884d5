package com.lorrilix.artop.ant;

import com.lorrilix.artop.compile.FileUtil;

import java.util.logging.Logger;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.Task;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;

/**
 * Utility and helper class for Ant and other build based tasks.
 * 
 * 
 */
public class AntUtil {

	private final String eclipseProjectName;
	private final Project antProject;

	/**
	 * Constructor.
	 * 
	 * @param task
	 *            Calling ant task.
	 */
	AntUtil(Task task) {
		this(task, null);
	}

	/**
	 * Constructor with an explicit Eclipse project name.
	 * 
	 * @param task
	 *            Calling ant task.
	 * @param eclipseProjectName
	 *            project name to set in ant task.
	 */
	AntUtil(Task task, String eclipseProjectName) {
		this.antProject = task.getProject();
		IProject project = null;
		IProject projectByName = null;
		IProject projectByPath = null;

		if (eclipseProjectName != null) {
			// The workspace returns a handle even for a project that does not exist.
			projectByName = getEclipseProject(eclipseProjectName);
		}
		if (antProject != null) {
			projectByPath = FileUtil.getEclipseProject(this.antProject.getBaseDir());
		}
		project = (projectByPath != null) ? projectByPath : projectByName;

		if (project == null) {
			throw new AntException(
					"There is no Eclipse project defined. Whether via the Eclipse project name (" + eclipseProjectName + ") nor via the Ant project (" + antProject + ")."); //$NON-NLS-1$
		}

		// Both are found but differ: the base directory project is used, and the mismatch is only
		// logged.
		if ((projectByName != null) && (projectByPath != null) && (projectByName != projectByPath)) {
			Logger.getLogger(getClass().getName()).warning("Wrong ProjectName entered for ant project " //$NON-NLS-1$
					+ antProject.getName() + " ( " + antProject.getBaseDir() + "). The given eclipse project is " //$NON-NLS-1$ //$NON-NLS-2$
					+ projectByName.getName() + " and the evaluated project is " + projectByPath.getName() //$NON-NLS-1$
					+ ". It is not longer recommeded to define project name manually. It will be evaluated by the ARModelUtil automatically."); //$NON-NLS-1$
		}
		this.eclipseProjectName = (project != null) ? project.getName() : null;
	}

	/**
	 * Returns the current Ant project.
	 * 
	 * @return Current Ant project or <code>null</code>.
	 */
	public Project getAntProject() {
		return antProject;
	}

	/**
	 * Returns the current Eclipse project name, e.g. the project name for which this Ant process is running.
	 * <p>
	 * The Eclipse project found for the base directory of the Ant project is preferred. Only if there is none, the
	 * explicitly given project name is used.
	 * </p>
	 * 
	 * @return Current Eclipse project name, may be <code>null</code>, see {@link #getEclipseProject()}.
	 */
	public String getEclipseProjectName() {
		return eclipseProjectName;
	}

	/**
	 * Returns the current Eclipse project, for which this Ant process is running.
	 * <p>
	 * The Eclipse project found for the base directory of the Ant project is preferred. Only if there is none, the
	 * project with the explicitly given name is used.
	 * </p>
	 * 
	 * @return Current Eclipse project, never <code>null</code>.
	 * @throws AntException
	 *             in case of an unknown Eclipse project.
	 */
	public IProject getEclipseProject() {
		if (getEclipseProjectName() == null) {
			throw new AntException("No corresponding eclilpse project found."); //$NON-NLS-1$
		}
		// Looked up again on every call; the handle may refer to a project that does not exist.
		return getEclipseProject(getEclipseProjectName());
	}

	/**
	 * This returns the Eclipse {@link IProject} handle with the given name.
	 * 
	 * @param name
	 *            of requested project
	 * @return Eclipse {@link IProject} handle, which may not exist.
	 */
	protected IProject getEclipseProject(String name) {
		// Needs a running Eclipse workspace.
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		return workspace.getRoot().getProject(name);
	}
}
