package com.lorrilix.artop.runnable;

import com.lorrilix.artop.compile.LibraryData;

import org.eclipse.core.resources.IFile;

/**
 * Library data of an ARRunnable; the output folder is "runnables" in the project of the source file.
 */
public class ARRunnableLibraryData extends LibraryData {

	public ARRunnableLibraryData(IFile sourceFile) {
		super(sourceFile);
		// The output folder is always "runnables" in the source file's own project.
		setOutputFolder(sourceFile.getProject().getFolder("runnables"));
	}
	
}
