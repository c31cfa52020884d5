package com.lorrilix.artop.compile;

import com.lorrilix.artop.compile.internal.Activator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaModelMarker;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.core.resources.IncrementalProjectBuilder;

/**
 * The Compiler manages the JET Compile Process.
 */
public class CompileUtil {

	/**
	 * Compile all JET
	 *
	 * @param project The JET Project
	 * @param monitor The progress monitor
	 */
	public static void compileAll(IProject project, IProgressMonitor monitor) {
		compile(project, IncrementalProjectBuilder.FULL_BUILD, monitor);
	}

	/**
	 * Compile the current JET project
	 *
	 * @param project The project to compile
	 * @param kind One of {@link IncrementalProjectBuilder#AUTO_BUILD}, {@link IncrementalProjectBuilder#CLEAN_BUILD},
	 *            {@link IncrementalProjectBuilder#FULL_BUILD}, {@link IncrementalProjectBuilder#INCREMENTAL_BUILD}
	 * @param monitor The progress monitor
	 */
	public static void compile(IProject project, int kind, IProgressMonitor monitor) {
		// Any exception, including OperationCanceledException from a cancelled monitor, is logged
		// and swallowed, so callers cannot tell whether the build ran.
		try {
			project.build(kind, monitor);
		} catch (Exception e) {
			Activator.getDefault().error("Error compiling jet file", e);
		}
	}

	/**
	 * Returns the relative output location of the current project.
	 * <p>
	 * If an error occurs, <code>null</code> is returned.
	 * </p>
	 *
	 * @param project the current project
	 * @return the current output location
	 */
	public static IPath getOutputLocation(IProject project) {
		IJavaProject javaProject = JavaCore.create(project);
		IPath outputPath;
		try {
			outputPath = javaProject.getOutputLocation();
			// The output location is a workspace path, so "/proj/bin" made relative to "/proj"
			// gives "bin".
			outputPath = outputPath.makeRelativeTo(javaProject.getPath());
		} catch (JavaModelException e) {
			// Null whenever the output location cannot be read.
			outputPath = null;
		}
		return outputPath;
	}

	/**
	 * Indicates if the source folder is valid or not.
	 *
	 * <p>
	 * If an error occurs during its validation, the method returns <code>false</code> too.
	 * </p>
	 *
	 * @param sourceDirectory the source folder to validate
	 * @return <code>true</code> if the source folder is valid
	 */
	public static boolean isSourceFolderValid(IProject project, IFolder sourceDirectory) {

		boolean result = false;
		try {
			IJavaProject javaProject = JavaCore.create(project);
			for (IClasspathEntry classpathEntry : javaProject.getRawClasspath()) {
				if (classpathEntry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {

					IPath sourceLocation = classpathEntry.getPath();

					// Full workspace paths must match exactly. A subfolder of a source folder does
					// not count, and a project with no source entry gives false.
					result = sourceLocation.equals(sourceDirectory.getFullPath());
					if (result) {
						break;
					}
				}
			}

		} catch (JavaModelException e) {
			Activator.getDefault().error("Cannot check if source folder is valid or not for " + project.getName()
					+ ". Check exception for details.", e);
			result = false;
		}
		return result;
	}

	/**
	 * Returns the first valid source folder of the project.
	 *
	 * @param project the project to search
	 * @return the first found valid source folder
	 */
	public static IFolder getFirstSourceFolder(IProject project) {
		IFolder sourceLocation = null;
		try {
			IJavaProject javaProject = JavaCore.create(project);
			for (IClasspathEntry classpathEntry : javaProject.getRawClasspath()) {
				if (classpathEntry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {

					IPath path = classpathEntry.getPath();
					// The first source entry in raw classpath order wins, and "/proj/src" becomes
					// "src".
					path = path.makeRelativeTo(project.getFullPath());
					sourceLocation = project.getFolder(path);
					break;
				}
			}

		} catch (JavaModelException e) {
			Activator.getDefault().error("Cannot not find any source directory in project " + project.getName(), e);
		}
		// Null when the project has no source entry or its classpath cannot be read.
		return sourceLocation;
	}

	/**
	 * Returns the JDT error markers of the given resource and its members.
	 *
	 * @param file the resource to inspect
	 * @return the JDT error markers
	 * @throws CoreException if the markers cannot be read
	 */
	public static List<IMarker> getJdtErrors(IResource file) throws CoreException {
		List<IMarker> errors = new ArrayList<IMarker>();
		// Subtypes of the problem marker are included, on the resource and all its members at any
		// depth.
		for (IMarker marker : file.findMarkers(IJavaModelMarker.JAVA_MODEL_PROBLEM_MARKER, true, IResource.DEPTH_INFINITE)) {
			// Only markers whose source id is "JDT" are kept. Markers without a source id are
			// skipped.
			String sourceId = (String) marker.getAttribute(IMarker.SOURCE_ID);
			if (sourceId != null) {
				if (sourceId.equals("JDT")) {
					Integer severity = (Integer) marker.getAttribute(IMarker.SEVERITY);
					if (IMarker.SEVERITY_ERROR == severity.intValue()) {
						errors.add(marker);
					}
				}
			}
		}
		return errors;
	}
}
