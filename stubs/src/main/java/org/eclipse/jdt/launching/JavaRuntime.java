/* Stand-in for the Eclipse host: org.eclipse.jdt.launching.JavaRuntime, a project's run-time class path. */
package org.eclipse.jdt.launching;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;

/**
 * Computes class paths of Java projects.
 */
public final class JavaRuntime {

	private JavaRuntime() {
	}

	/**
	 * @return the file system paths of the project's output folder and its library entries
	 */
	public static String[] computeDefaultRuntimeClassPath(IJavaProject project) throws CoreException {
		List<String> paths = new ArrayList<>();
		IResource output = project.getProject().getWorkspace().getRoot().getFolder(project.getOutputLocation());
		paths.add(output.getLocation().toOSString());
		for (IClasspathEntry entry : project.getRawClasspath()) {
			if (entry.getEntryKind() == IClasspathEntry.CPE_LIBRARY) {
				IResource library = project.getProject().getWorkspace().getRoot().findMember(entry.getPath().toString());
				paths.add((library != null ? library.getLocation() : entry.getPath()).toOSString());
			}
		}
		return paths.toArray(new String[0]);
	}
}
