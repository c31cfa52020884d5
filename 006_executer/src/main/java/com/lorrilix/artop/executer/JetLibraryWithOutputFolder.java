/*
 * Immutable pair of a workspace file and a container, both stored as passed without checks;
 * toString shows only the file's full workspace path, so two pairs sharing a file print alike.
 */
package com.lorrilix.artop.executer;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;

public class JetLibraryWithOutputFolder {
	private final IFile jetLibrary;
	private final IContainer outputFolder;
	
	public JetLibraryWithOutputFolder(IFile jetLibrary, IContainer outputFolder) {
		this.jetLibrary = jetLibrary;
		this.outputFolder = outputFolder;
	}
	
	public IFile getJetLibrary() {
		return jetLibrary;
	}
	
	public IContainer getOutputFolder() {
		return outputFolder;
	}
	
	@Override
	public String toString() {
		return jetLibrary.getFullPath().toString();
	}
}
