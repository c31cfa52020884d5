/* Stand-in for the Eclipse host: org.eclipse.core.resources.ResourcesPlugin, the workspace folder. */
package org.eclipse.core.resources;

/**
 * Gives the workspace. Its root folder is the system property {@value #WORKSPACE_PROPERTY} (set by the
 * start's <code>-data</code>), else the working directory.
 */
public final class ResourcesPlugin {

	/** The system property naming the workspace folder, as Eclipse's <code>-data</code> sets it. */
	public static final String WORKSPACE_PROPERTY = "osgi.instance.area";

	public static final Object FAMILY_AUTO_REFRESH = new Object();
	public static final Object FAMILY_MANUAL_REFRESH = new Object();
	public static final Object FAMILY_AUTO_BUILD = new Object();
	public static final Object FAMILY_MANUAL_BUILD = new Object();

	private static final Workspace WORKSPACE = new Workspace();

	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		return WORKSPACE;
	}
}
