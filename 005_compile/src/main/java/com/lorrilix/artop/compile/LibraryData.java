package com.lorrilix.artop.compile;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;

public class LibraryData implements Cloneable{
	private final IFile sourceFile;
	protected IFile destFile;

	protected IFolder outputFolder;

	/**
	 * The attribute alone can not separate an explicit setting from no definition.
	 * This flag tells whether resolveDependencies was defined.
	 */
	protected boolean resolveDependenciesDefined = false;
	protected boolean resolveDependencies = true;

	public LibraryData(final IFile file){
		this.sourceFile = file;
	}

	/**
	 * Copy constructor
	 * @param other
	 */
	public LibraryData(final LibraryData other) {
		this.sourceFile = other.sourceFile;
		this.destFile = other.destFile;

		this.outputFolder = other.outputFolder;

		this.resolveDependenciesDefined = other.resolveDependenciesDefined;
		this.resolveDependencies = other.resolveDependencies;
	}

	public IFile getSourceFile() {
		return this.sourceFile;
	}

	/**
	 * Gets the destination file where this file should be copied.
	 *
	 * @return the destination file where this file should be copied.
	 */
	public IFile getDestFile(){
		return this.destFile;
	}


	public LibraryData setDestinationFile(IFile file){
		this.destFile = file;

		return this;
	}

	public boolean isResolveDependenciesDefined(){
		return resolveDependenciesDefined;
	}

	public LibraryData unsetResolveDependencies(){
		resolveDependenciesDefined = false;

		return this;
	}

	public boolean isResolveDependencies(){
		return resolveDependencies;
	}

	public LibraryData setResolveDependencies(final boolean resolveDependencies){
		this.resolveDependenciesDefined = true;
		this.resolveDependencies = resolveDependencies;

		return this;
	}

	public IFolder getOutputFolder(){
		return outputFolder;
	}

	public LibraryData setOutputFolder(IFolder templateDestinationFolder){
		this.outputFolder = templateDestinationFolder;

		return this;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return new LibraryData(this);
	}
}
