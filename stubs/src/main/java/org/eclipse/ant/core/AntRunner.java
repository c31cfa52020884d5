/* Stand-in for the Eclipse host: org.eclipse.ant.core.AntRunner, the headless Ant runner (the program's start). */
package org.eclipse.ant.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.BuildListener;
import org.apache.tools.ant.Main;
import org.apache.tools.ant.Project;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Runs an Ant build file in the host: <code>-data &lt;workspace&gt; -buildfile &lt;build.xml&gt; [targets]
 * [-logger C] [-listener C] [-Dk=v]</code> (and Ant's other options). It sets the workspace folder, starts the
 * plug-ins and defines the tasks and types of the extension points <code>org.eclipse.ant.core.antTasks</code> /
 * <code>antTypes</code>; when the build file has run it stops the plug-ins, and it exits with Ant's status.
 */
public class AntRunner extends Main {

	public static void main(String[] args) {
		new AntRunner().run(args);
	}

	/**
	 * Sets the workspace folder, starts the plug-ins, brings the workspace's projects up to date (Eclipse's
	 * auto-build has built them before a build file runs) and runs Ant; {@link #exit(int)} gets Ant's status.
	 */
	public void run(String[] args) {
		List<String> antArgs = new ArrayList<>(Arrays.asList(args));
		int data = antArgs.indexOf("-data");
		if (data >= 0 && data + 1 < antArgs.size()) {
			System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, antArgs.remove(data + 1));
			antArgs.remove(data);
		}
		Platform.startBundles();
		// the host's logging is set up before a build redirects System.err: its console handler keeps the console
		Logger.getLogger("").getHandlers();
		for (IProject project : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
			try {
				project.build(IncrementalProjectBuilder.INCREMENTAL_BUILD, null);
			} catch (CoreException e) {
				throw new BuildException("Cannot build " + project.getName(), e);
			}
		}
		startAnt(antArgs.toArray(new String[0]), null, null);
	}

	/**
	 * Adds Ant's listeners, then the contributed tasks and types, and last the host's shutdown: the plug-ins
	 * are stopped when the build has finished.
	 */
	@Override
	protected void addBuildListeners(Project project) {
		super.addBuildListeners(project);
		for (String kind : new String[] { "antTasks", "antTypes" }) {
			for (IConfigurationElement element : Platform.getExtensionRegistry()
					.getConfigurationElementsFor("org.eclipse.ant.core." + kind)) {
				try {
					Class<?> type = Class.forName(element.getAttribute("class"));
					if (kind.equals("antTasks")) {
						project.addTaskDefinition(element.getAttribute("name"), type);
					} else {
						project.addDataTypeDefinition(element.getAttribute("name"), type);
					}
				} catch (ClassNotFoundException e) {
					throw new BuildException("Cannot load " + element.getAttribute("class"), e);
				}
			}
		}
		project.addBuildListener(new BuildListener() {
			@Override
			public void buildFinished(BuildEvent event) {
				Platform.stopBundles();
			}

			@Override public void buildStarted(BuildEvent event) { }
			@Override public void targetStarted(BuildEvent event) { }
			@Override public void targetFinished(BuildEvent event) { }
			@Override public void taskStarted(BuildEvent event) { }
			@Override public void taskFinished(BuildEvent event) { }
			@Override public void messageLogged(BuildEvent event) { }
		});
	}
}
