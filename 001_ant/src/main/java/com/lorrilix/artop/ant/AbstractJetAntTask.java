package com.lorrilix.artop.ant;

import com.lorrilix.artop.jet.JETExecuter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Base for tasks that run JET libraries, which can be named in the deprecated fileNames attribute
 * or in nested jet filesets.
 */
public abstract class AbstractJetAntTask extends AbstractExecuterTask<JETExecuter> {

	/**
	 * Names of the libraries to be executed. Use the jet fileset instead.
	 */
	protected String fileNames;

	/**
	 * Files which should be executed by this task.
	 */
	protected List<LibraryFileSet> jetFileSets = new ArrayList<LibraryFileSet>();

	/**
	 * Get the names of the libraries to be executed.
	 * 
	 * @return library names
	 * @deprecated Use jet fileset.
	 */
	@Deprecated
	public String getFileNames() {
		return fileNames;
	}

	@Deprecated
	public void setFileNames(String fileNames) {
		this.fileNames = fileNames;
	}

	/**
	 * The fileset gets the Ant project before it is stored, so its paths can resolve against the
	 * project's base directory.
	 */
	public void addJetFileSet(LibraryFileSet libraryFileSet) {
		libraryFileSet.setProject(getProject());
		jetFileSets.add(libraryFileSet);
	}

	protected IFile[] getParsedJetLibraries() {
		List<IFile> libraries = new ArrayList<IFile>();

		libraries.addAll(getParsedLibrariesFromField(fileNames));

		libraries.addAll(getIFilesFromFileSet(jetFileSets, AbstractAntTask.FileSetType.IncludeFiles));
		// Excludes are applied after both include sources, so an excluded file is dropped even
		// when fileNames lists it.
		libraries.removeAll(getIFilesFromFileSet(jetFileSets, AbstractAntTask.FileSetType.ExcludeFiles));

		return libraries.toArray(new IFile[] {});
	}

}
