package com.lorrilix.artop.compile;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;

/**
 * Base class for all compilers.
 * <p>
 * It provides common fields and methods.
 * </p>
 */
public abstract class AbstractCompiler {

	/** The project to compile */
	protected IProject project;

	/** The instance used to create the Library */
	protected LibraryCreator libraryCreator = new DefaultLibraryCreator();

	/**
	 * Constructors
	 * 
	 * @param project
	 *            the project to compile
	 */
	protected AbstractCompiler(IProject project) {
		super();
		this.project = project;
	}

	/**
	 * Returns value of field libraryCreator
	 * 
	 * @return the libraryCreator
	 */
	public LibraryCreator getLibraryCreator() {
		return libraryCreator;
	}

	/**
	 * Sets value of field libraryCreator
	 * 
	 * @param libraryCreator
	 *            the libraryCreator to set
	 * @return the current instance
	 */
	public AbstractCompiler setLibraryCreator(LibraryCreator libraryCreator) {
		// Null is stored as given. Returning this allows chained calls.
		this.libraryCreator = libraryCreator;
		return this;
	}

	/**
	 * Returns the default value for LibraryData.resolveDependencies (if it is not
	 * defined in the LibraryData object)
	 * 
	 * @param javaClass
	 *            the {@link Class} annotated
	 * @return <code>true</code> if annotated class is annotated for dependencies
	 *         resolving
	 */
	protected abstract boolean isResolveDependencies(Class<?> javaClass);

	/**
	 * Looks for 'resolveDependencies' from {@link LibraryData} and return its
	 * value. <br />
	 * If the value is NOT defined (null), we get it calling the
	 * {@link #isResolveDependencies(Class)} method.
	 * 
	 * @param libraryData
	 *            the {@link LibraryData}
	 * @param javaClass
	 *            the annotated class (can be null)
	 * @return the 'resolveDependencies' value
	 * @see LibraryData
	 */
	protected boolean isResolveDependencies(LibraryData libraryData, Class<?> javaClass) {
		boolean resolveDependencies = true;
		// An explicit value in the library data wins. Only otherwise does the per-class default
		// apply, and javaClass may be null there.
		if (libraryData.isResolveDependenciesDefined()) {
			resolveDependencies = libraryData.isResolveDependencies();
		} else {
			resolveDependencies = isResolveDependencies(javaClass);
		}
		return resolveDependencies;
	}

	/**
	 * Returns the target library file name (without path) calculating it from the
	 * given annotated class.
	 * 
	 * @param javaClass
	 *            the annotated {@link Class}
	 * @return the target library file name
	 */
	protected abstract String getLibraryFileNameByAnnotatedClass(Class<?> javaClass);

	/**
	 * Returns the default target library file name (without path) calculating it
	 * from the source file.
	 * 
	 * @param sourceFile
	 *            the compiled source file
	 * @return the default library file name
	 */
	protected abstract String getLibraryFileNameBySourceFile(IFile sourceFile);

	/**
	 * Returns the destination {@link IFile} of the library.
	 * <p>
	 * This method is called if {@link LibraryData#getDestFile()} returns
	 * <code>null</code>.
	 * </p>
	 * <p>
	 * It searches the value searches in the following order :
	 * <ol>
	 * <li>Output folder defined in {@link LibraryData#getOutputFolder()}</li>
	 * <li>The source file parent (if it is an {@link IFolder}</li>
	 * </ol>
	 * </p>
	 * 
	 * @param libraryData
	 *            the {@link LibraryData} value-object
	 * @param javaClass
	 *            the annotated {@link Class}
	 * @return the destination {@link IFile} of the library
	 */
	protected IFile getDestinationFile(LibraryData libraryData, Class<?> javaClass) {
		IFile sourceFile = libraryData.getSourceFile();

		IFile destinationFile = libraryData.getDestFile();
		// Resolution order: an explicit destination file wins, then a name derived from the
		// annotated class, then a name derived from the source file placed in the output folder or
		// next to the source.
		if (destinationFile == null) {
			String libraryFileName = getLibraryFileNameByAnnotatedClass(javaClass);
			if (libraryFileName != null) {
				// A name taken from the annotated class is resolved against the project root, so
				// any output folder is ignored on this path.
				destinationFile = this.project.getFile(libraryFileName);
			} else {
				libraryFileName = getLibraryFileNameBySourceFile(libraryData.getSourceFile());
				IFolder outputFolder = libraryData.getOutputFolder();
				if (outputFolder != null) {
					destinationFile = outputFolder.getFile(libraryFileName);
				} else {
					// On this path the source file must be set. A file directly in the project
					// root has the project itself as parent.
					IContainer parent = sourceFile.getParent();
					if (parent instanceof IProject) {
						destinationFile = this.project.getFile(libraryFileName);
					} else if (parent instanceof IFolder) {
						destinationFile = ((IFolder) parent).getFile(libraryFileName);
					} else {
						// Any parent other than a project or a folder is rejected.
						throw new IllegalArgumentException("Unknow parent container for JET file " + sourceFile);
					}
				}
			}
		}
		return destinationFile;
	}
}
