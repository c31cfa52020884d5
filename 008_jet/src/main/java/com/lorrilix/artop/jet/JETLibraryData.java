/*
 * LibraryData for a JET template library; the second constructor also sets the output folder right
 * after construction.
 */
package com.lorrilix.artop.jet;

import com.lorrilix.artop.compile.LibraryData;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;

public class JETLibraryData extends LibraryData {

	public JETLibraryData(IFile sourceFile) {
		super(sourceFile);
	}

	public JETLibraryData(IFile sourceFile, IFolder outputFolder) {
		super(sourceFile);
		setOutputFolder(outputFolder);
	}

}
