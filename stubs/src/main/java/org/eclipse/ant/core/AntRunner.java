/* Stand-in for the Eclipse host: org.eclipse.ant.core.AntRunner, the headless Ant runner (the program's start). */
package org.eclipse.ant.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Main;
import org.apache.tools.ant.Project;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Runs an Ant build file in the host: <code>-data &lt;workspace&gt; -buildfile &lt;build.xml&gt; [targets]
 * [-logger C] [-listener C] [-Dk=v]</code> (and Ant's other options). It sets the workspace folder, starts the
 * plug-ins and defines the tasks and types of the extension points <code>org.eclipse.ant.core.antTasks</code> /
 * <code>antTypes</code>; it exits with Ant's status.
 */
public class AntRunner extends Main {

	public static void main(String[] args) {
		List<String> antArgs = new ArrayList<>(Arrays.asList(args));
		int data = antArgs.indexOf("-data");
		if (data >= 0 && data + 1 < antArgs.size()) {
			System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, antArgs.remove(data + 1));
			antArgs.remove(data);
		}
		Platform.startBundles();
		new AntRunner().startAnt(antArgs.toArray(new String[0]), null, null);
	}

	/**
	 * Adds Ant's listeners, then the contributed tasks and types.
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
	}
}
