/* Stand-in for the Eclipse host: the org.eclipse.jdt.core Java model read from a project's .classpath. */
package org.eclipse.jdt.core;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.Tree;
import com.sun.source.util.JavacTask;

/**
 * A project's <code>.classpath</code>: <code>src</code>, <code>output</code>, <code>lib</code>
 * (project-relative or absolute paths), <code>con</code> entries.
 */
final class JavaProject implements IJavaProject {

	private final IProject project;

	JavaProject(IProject project) {
		this.project = project;
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public IPath getPath() {
		return project.getFullPath();
	}

	@Override
	public String getElementName() {
		return project.getName();
	}

	@Override
	public IJavaElement getParent() {
		// Gives null here, whereas in JDT the parent of a Java project is the Java model.
		return null;
	}

	@Override
	public <T> T getAdapter(Class<T> adapter) {
		return adapter.isInstance(this) ? adapter.cast(this) : null;
	}

	/**
	 * @return the kind and path attributes of the <code>.classpath</code> entries
	 */
	private List<String[]> read() throws JavaModelException {
		List<String[]> entries = new ArrayList<>();
		try (InputStream in = project.getFile(".classpath").getContents()) {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
					.getElementsByTagName("classpathentry");
			for (int i = 0; i < nodes.getLength(); i++) {
				Element node = (Element) nodes.item(i);
				// Only the kind and path of each entry are kept; JDT also honors other attributes,
				// such as a source entry's own output folder or its exclusion patterns.
				entries.add(new String[] { node.getAttribute("kind"), node.getAttribute("path") });
			}
		} catch (CoreException e) {
			throw new JavaModelException(e);
		} catch (Exception e) {
			throw new JavaModelException(new CoreException(
					new Status(IStatus.ERROR, "org.eclipse.jdt.core", "Cannot read .classpath of " + project, e)));
		}
		return entries;
	}

	private IPath resolve(String path) {
		IPath result = new Path(path);
		return result.isAbsolute() ? result : project.getFullPath().append(result);
	}

	@Override
	public IClasspathEntry[] getRawClasspath() throws JavaModelException {
		List<IClasspathEntry> entries = new ArrayList<>();
		for (String[] entry : read()) {
			switch (entry[0]) {
			case "src":
				IPath path = resolve(entry[1]);
				entries.add(new Entry(new Path(entry[1]).isAbsolute() ? IClasspathEntry.CPE_PROJECT : IClasspathEntry.CPE_SOURCE, path));
				break;
			case "lib":
				entries.add(new Entry(IClasspathEntry.CPE_LIBRARY, resolve(entry[1])));
				break;
			case "con":
				entries.add(new Entry(IClasspathEntry.CPE_CONTAINER, new Path(entry[1])));
				break;
			// Other kinds are dropped, including the var entries that JDT turns into CPE_VARIABLE
			// entries.
			default:
				break;
			}
		}
		return entries.toArray(new IClasspathEntry[0]);
	}

	@Override
	public IPath getOutputLocation() throws JavaModelException {
		for (String[] entry : read()) {
			if ("output".equals(entry[0])) {
				return resolve(entry[1]);
			}
		}
		return resolve("bin");
	}

	@Override
	public IType findType(String fullyQualifiedName) throws JavaModelException {
		IPath name = new Path(fullyQualifiedName.replace('.', '/').replace('$', '/'));
		for (IClasspathEntry entry : getRawClasspath()) {
			// Only source folders are searched, unlike JDT, which also finds types in libraries
			// and the JDK.
			if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
				IFolder folder = project.getWorkspace().getRoot().getFolder(entry.getPath());
				for (IPath top = name; top.segmentCount() > 0; top = top.removeLastSegments(1)) {
					IFile file = folder.getFile(top.addFileExtension("java"));
					if (file.exists()) {
						String nested = String.join("$", name.removeFirstSegments(top.segmentCount()).segments());
						// The type's parent is its compilation unit even for a nested type, while
						// in JDT a member type's parent is its declaring type.
						return new Type(unit(file), top.toString().replace('/', '.') + (nested.isEmpty() ? "" : "$" + nested));
					}
				}
			}
		}
		return null;
	}

	/**
	 * @return the compilation unit of the file, its package given by the source folder holding it
	 */
	ICompilationUnit unit(IFile file) {
		IPath packagePath = file.getFullPath().removeLastSegments(1);
		try {
			for (IClasspathEntry entry : getRawClasspath()) {
				if (entry.getEntryKind() == IClasspathEntry.CPE_SOURCE && entry.getPath().isPrefixOf(packagePath)) {
					packagePath = packagePath.removeFirstSegments(entry.getPath().segmentCount());
					// The unit's parent is the project itself, whereas in JDT a compilation unit's
					// parent is its package fragment.
					return new Unit(this, file, packagePath.isEmpty() ? "" : packagePath.toString().replace('/', '.') + ".");
				}
			}
		} catch (JavaModelException e) {
			// not in a source folder: the default package
		}
		return new Unit(this, file, "");
	}

	/**
	 * An entry of <code>.classpath</code>.
	 */
	private record Entry(int kind, IPath path) implements IClasspathEntry {

		@Override
		public int getEntryKind() {
			return kind;
		}

		@Override
		public IPath getPath() {
			return path;
		}

		@Override
		public IPath getOutputLocation() {
			// Always null, since the per-entry output attribute is never read; JDT returns that
			// folder when the entry names one.
			return null;
		}
	}

	/**
	 * A <code>.java</code> file; its top-level types are read by the JDK's parser.
	 */
	private record Unit(IJavaElement getParent, IFile file, String packagePrefix) implements ICompilationUnit {

		@Override
		public String getElementName() {
			return file.getName();
		}

		@Override
		public IResource getResource() {
			return file;
		}

		@Override
		public IResource getUnderlyingResource() {
			return file;
		}

		@Override
		public <T> T getAdapter(Class<T> adapter) {
			return adapter.isInstance(this) ? adapter.cast(this) : null;
		}

		@Override
		public IType[] getTypes() throws JavaModelException {
			List<IType> types = new ArrayList<>();
			JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
			try (StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
				JavacTask task = (JavacTask) compiler.getTask(null, fileManager, diagnostic -> {
				}, null, null, fileManager.getJavaFileObjects(new File(file.getLocationURI())));
				for (CompilationUnitTree unit : task.parse()) {
					for (Tree type : unit.getTypeDecls()) {
						if (type instanceof ClassTree) {
							types.add(new Type(this, packagePrefix + ((ClassTree) type).getSimpleName()));
						}
					}
				}
			} catch (IOException e) {
				throw new JavaModelException(new CoreException(
						new Status(IStatus.ERROR, "org.eclipse.jdt.core", "Cannot parse " + file, e)));
			}
			return types.toArray(new IType[0]);
		}
	}

	/**
	 * A type of a compilation unit by its binary name.
	 */
	private record Type(IJavaElement getParent, String getFullyQualifiedName) implements IType {

		@Override
		public String getElementName() {
			return getFullyQualifiedName.substring(Math.max(getFullyQualifiedName.lastIndexOf('.'), getFullyQualifiedName.lastIndexOf('$')) + 1);
		}

		@Override
		public <T> T getAdapter(Class<T> adapter) {
			return adapter.isInstance(this) ? adapter.cast(this) : null;
		}
	}
}
