package com.lorrilix.artop.ant;

import com.lorrilix.artop.compile.FileUtil;
import com.lorrilix.artop.runnable.ARRunnableCompiler;
import com.lorrilix.artop.runnable.ARRunnableLibraryData;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.BuildException;

/**
 * Compiles an ARRunnable source file and adds the resulting classes and manifest to the archive
 * built by the base task.
 */
public class CreateARRunnableLibraryTask extends AbstractCreateLibraryTask {

	/** Constant for the template output folder, not configurable */
	private final String templateOutputFolder = "src"; //$NON-NLS-1$

	/** ARRunnable configuration */
	private File arRunnable;

	/**
	 * Returns the template output folder.
	 * 
	 * @return Template output folder, always {@code "src"}.
	 */
	public String getTemplateOutputFolder() {
		return templateOutputFolder;
	}

	/**
	 * Set the ARRunnable file.
	 * 
	 * @param arRunnable
	 */
	public void setARRunnable(File arRunnable) {
		this.arRunnable = arRunnable;
	}

	/**
	 * Get the ARRunnable file.
	 * 
	 * @return ARRunnable file
	 */
	public File getARRunnable() {
		return arRunnable;
	}

	@Override
	public void updateArchive() throws BuildException {
		addARRunnableClassesToArchive();
	}

	/**
	 * Compile and add classes to JAR file.
	 * 
	 * @throws AntException
	 *             on error
	 */
	protected void addARRunnableClassesToArchive() {
		ARRunnableLibraryData libraryData = getLibraryData();
		// Compiling must come first, because the fileset and manifest come from the compiler
		// output.
		JarLibraryCreator libraryCreator = compileARRunnable(libraryData);

		try {
			// Let Ant add the created classes to the archive
			addFileset(libraryCreator.getFileSet());
			addConfiguredManifest(libraryCreator.getManifest());
		} catch (Exception e) {
			// Any failure is rethrown as AntException naming the destination archive.
			throw new AntException(
					"Error adding additional classes to " + getDestFile(), e); //$NON-NLS-1$
		}
	}

	/**
	 * Compile the ARRunnable.
	 * 
	 * @param libraryData
	 * @return libraryCreator
	 */
	protected JarLibraryCreator compileARRunnable(ARRunnableLibraryData libraryData) {

		ARRunnableCompiler compiler = new ARRunnableCompiler(getEclipseProject());
		JarLibraryCreator libraryCreator = new JarLibraryCreator();
		compiler.setLibraryCreator(libraryCreator);
		compiler.createLibrary(libraryData, null);

		// Without an explicit destination, the archive becomes the jar just compiled; that jar
		// exists only after createLibrary.
		if (getDestFile() == null) { // destination file was not set => set it to generated file
			setDestFile(new File(libraryCreator.getJarFile().getLocationURI()));
		}
		return libraryCreator;
	}

	/**
	 * Returns the library data for compiling the ARRunnable.
	 * 
	 * @return Populated {@link ARRunnableLibraryData}.
	 */
	protected ARRunnableLibraryData getLibraryData() {
		ARRunnableLibraryData libraryData = null;
		try {
			// The source path must resolve inside the Eclipse project; otherwise the IOException
			// is wrapped.
			libraryData = new ARRunnableLibraryData(FileUtil.getRelativeIFile(getEclipseProject(), getSourceFile()));
			// The compiler's default is overridden only when the attribute was set explicitly.
			if (isResolveDependenciesDefined()) {
				libraryData.setResolveDependencies(isResolveDependencies());
			}
		} catch (IOException e) {
			throw new AntException(
					"Cannot evaluate library data for jet file " + getSourceFile(), e); //$NON-NLS-1$
		}
		return libraryData;
	}
}
