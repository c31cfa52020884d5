package com.lorrilix.artop.compile;

import java.util.Collection;
import java.util.jar.Attributes;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;

public interface LibraryCreator {
    /**
     * Creates a jar archive on the file <code>jarFile</code> with all <code>files</code> added.
     * @param jarFile
     * @param offsetPathForAResource
     * @param files
     * @param manifestAttributes
     * @throws CoreException
     */
    public void createJarArchive(IFile jarFile, IFolder offsetPathForAResource, Collection<IFile> files, Attributes manifestAttributes) throws CoreException;
}
