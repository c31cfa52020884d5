/*
 * Supplies the LibraryCreator that AbstractCompiler starts with unless setLibraryCreator replaces
 * it, and hands jar creation to FileUtil.createJarArchive.
 */
package com.lorrilix.artop.compile;

import java.util.Collection;
import java.util.jar.Attributes;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;

/**
 * The default implementation of the {@link LibraryCreator} interface.
 * 
 */
public class DefaultLibraryCreator implements LibraryCreator {

	@Override
	public void createJarArchive(IFile jarFile, IFolder offsetPathForAResource, Collection<IFile> files,
			Attributes manifestAttributes) throws CoreException {
		// Arguments pass through unchanged and any CoreException propagates, so null or empty
		// inputs are handled only as FileUtil allows.
		FileUtil.createJarArchive(jarFile, offsetPathForAResource, files, manifestAttributes);
	}
	
}
