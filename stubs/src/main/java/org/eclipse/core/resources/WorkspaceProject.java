/* Stand-in for the Eclipse host: an org.eclipse.core.resources.IProject, built with the JDK's compiler. */
package org.eclipse.core.resources;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaModelMarker;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;

/**
 * A project: a sub-folder of the workspace folder holding a <code>.project</code> file.
 */
final class WorkspaceProject extends Container implements IProject {

	WorkspaceProject(Workspace workspace, String name) {
		super(workspace, Path.ROOT.append(name));
	}

	@Override
	public boolean exists() {
		return new File(file(), ".project").isFile();
	}

	@Override
	public boolean isOpen() {
		return exists();
	}

	@Override
	public int getType() {
		return PROJECT;
	}

	/**
	 * Compiles the <code>.java</code> files of the source folders of <code>.classpath</code> into its output
	 * folder, against the running class path plus the project's libraries, and records each error as a JDT
	 * problem marker on its source file. A second pass compiles the files without errors, as JDT does.
	 * {@link IncrementalProjectBuilder#CLEAN_BUILD} only removes the markers. A project without
	 * <code>.classpath</code> is no Java project: there is nothing to compile.
	 */
	@Override
	public void build(int kind, IProgressMonitor monitor) throws CoreException {
		deleteMarkers(IJavaModelMarker.JAVA_MODEL_PROBLEM_MARKER, true, DEPTH_INFINITE);
		if (kind == IncrementalProjectBuilder.CLEAN_BUILD || !new File(file(), ".classpath").isFile()) {
			return;
		}
		IJavaProject javaProject = JavaCore.create(this);
		Map<File, IResource> sources = new HashMap<>();
		for (IClasspathEntry entry : javaProject.getRawClasspath()) {
			if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
				workspace.getRoot().getFolder(entry.getPath()).accept(resource -> {
					if ("java".equals(resource.getFileExtension()) && resource instanceof IFile) {
						sources.put(((Resource) resource).file(), resource);
					}
					return true;
				});
			}
		}
		File output = new File(workspace.getFolder(), javaProject.getOutputLocation().toOSString());
		output.mkdirs();
		List<String> options = List.of("-d", output.getPath(), "-g", "-nowarn", "-proc:none", "-cp",
				System.getProperty("java.class.path") + File.pathSeparator
						+ String.join(File.pathSeparator, JavaRuntime.computeDefaultRuntimeClassPath(javaProject)));
		List<File> clean = new ArrayList<>(sources.keySet());
		for (Diagnostic<? extends JavaFileObject> error : compile(options, clean)) {
			File source = error.getSource() == null ? null : new File(error.getSource().toUri());
			IMarker marker = sources.getOrDefault(source, this).createMarker(IJavaModelMarker.JAVA_MODEL_PROBLEM_MARKER);
			marker.setAttribute(IMarker.SOURCE_ID, "JDT");
			marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
			marker.setAttribute(IMarker.MESSAGE, error.getMessage(null));
			marker.setAttribute(IMarker.LINE_NUMBER, (int) error.getLineNumber());
			clean.remove(source);
		}
		if (clean.size() < sources.size()) {
			compile(options, clean);
		}
	}

	/**
	 * @return the errors of compiling the files
	 */
	private static List<Diagnostic<? extends JavaFileObject>> compile(List<String> options, List<File> files) {
		List<Diagnostic<? extends JavaFileObject>> errors = new ArrayList<>();
		if (!files.isEmpty()) {
			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
			DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
			try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
				compiler.getTask(null, fileManager, diagnostics, options, null,
						fileManager.getJavaFileObjectsFromFiles(files)).call();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			diagnostics.getDiagnostics().stream().filter(d -> d.getKind() == Diagnostic.Kind.ERROR).forEach(errors::add);
		}
		return errors;
	}
}
