package com.lorrilix.artop.ant;

import com.lorrilix.artop.compile.FileUtil;
import com.lorrilix.artop.jet.JETCompiler;
import com.lorrilix.artop.jet.JETCompilerOptions;
import com.lorrilix.artop.jet.JETLibraryData;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.eclipse.core.runtime.NullProgressMonitor;

/**
 * Compiles a JET template into classes and adds them with a manifest to the archive built by the
 * base task.
 */
public class CreateJetLibraryTask extends AbstractCreateLibraryTask {

	/**
	 * Attribute to control to which directory the template source files are written. Default value is src.
	 */
	private String templateOutputFolder = "src"; //$NON-NLS-1$

	public String getTemplateOutputFolder() {
		return templateOutputFolder;
	}

	public void setTemplateOutputFolder(String templateOutputFolder) {
		this.templateOutputFolder = templateOutputFolder;
	}

	@Override
	public void updateArchive() throws BuildException {
		addJetClassesToArchive();
	}

	/**
	 * Compile and add classes to JAR file.
	 * 
	 * @throws AntException
	 *             on error
	 */
	protected void addJetClassesToArchive() {
		JETLibraryData libraryData = getLibraryData();
		// Compiling must come first, because the fileset and manifest come from the compiler
		// output.
		JarLibraryCreator libraryCreator = compileJetTemplate(libraryData);

		try {
			// Let Ant add the created classes to the archive
			addFileset(libraryCreator.getFileSet());
			addConfiguredManifest(libraryCreator.getManifest());
		} catch (Exception e) {
			// Any failure is rethrown as AntException naming the destination archive.
			throw new AntException("Error adding additional classes to " + getDestFile(), e); //$NON-NLS-1$
		}
	}

	/**
	 * Compile the jet templates.
	 * 
	 * @param libraryData
	 * @return libraryCreator
	 */
	protected JarLibraryCreator compileJetTemplate(JETLibraryData libraryData) {
		JarLibraryCreator libraryCreator;
		JETCompiler compiler;

		// NullProgressMonitor means compiling reports no progress.
		compiler = new JETCompiler(getEclipseProject(),
				new JETCompilerOptions().setJavaOutputFolder(getRelativeJavaOutputFolder())
						.setTemplateOutputFolder(getTemplateOutputFolder()),
				new NullProgressMonitor());

		libraryCreator = new JarLibraryCreator();
		compiler.setLibraryCreator(libraryCreator);
		compiler.createLibrary(libraryData);

		// Without an explicit destination, the archive becomes the jar just compiled; that jar
		// exists only after createLibrary.
		if (getDestFile() == null) { // destination file was not set => set it to generated file
			setDestFile(new File(libraryCreator.getJarFile().getLocationURI()));
		}
		return libraryCreator;
	}

	/**
	 * Returns the library data for compiling the JET templates.
	 * 
	 * @return Populated {@link JETLibraryData}.
	 */
	protected JETLibraryData getLibraryData() {
		JETLibraryData libraryData = null;
		try {
			// The source path must resolve inside the Eclipse project; otherwise the IOException
			// is wrapped.
			libraryData = new JETLibraryData(FileUtil.getRelativeIFile(getEclipseProject(), getSourceFile()));
			// The compiler's default is overridden only when the attribute was set explicitly.
			if (isResolveDependenciesDefined()) {
				libraryData.setResolveDependencies(isResolveDependencies());
			}
		} catch (IOException e) {
			throw new AntException("Cannot evaluate library data for jet file " + getSourceFile(), e); //$NON-NLS-1$
		}
		return libraryData;
	}
}
