/*
 * Joins the project name and arguments, e.g. demo with all,2 gives "demo:all,2".
 */
package demo.util;

import org.eclipse.core.resources.IProject;

public class Helper {

	public static String describe(IProject project, String[] arguments) {
		return project.getName() + ":" + String.join(",", arguments);
	}
}
