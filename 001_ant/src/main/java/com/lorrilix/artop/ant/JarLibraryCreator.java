/*
 * Implements LibraryCreator without writing a jar itself. createJarArchive only records the target
 * jar, the output folder, the files and the manifest attributes. Ant-side code then reads them
 * back as a FileSet and a Manifest and builds the jar with Ant's own tasks. createJarArchive must
 * therefore run first; before it, the fields are null and getFileSet or getManifest fail with
 * NullPointerException.
 */
package com.lorrilix.artop.ant;

import com.lorrilix.artop.compile.LibraryCreator;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.jar.Attributes;

import org.apache.tools.ant.taskdefs.Manifest;
import org.apache.tools.ant.taskdefs.ManifestException;
import org.apache.tools.ant.types.FileSet;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;

public class JarLibraryCreator implements LibraryCreator {
    private Collection<IFile> files;
    private Attributes manifestAttributes;
    private IFolder javaOutputFolder;
    private IFile jarFile;

    @Override
    public void createJarArchive(IFile jarFile, IFolder javaOutputFolder, Collection<IFile> files,
            Attributes manifestAttributes) throws CoreException {
        this.files = files;
        this.jarFile = jarFile;
        this.javaOutputFolder = javaOutputFolder;
        this.manifestAttributes = manifestAttributes;
    }

    public IFile getJarFile() {
        return this.jarFile;
    }

    public FileSet getFileSet() throws IOException {
        FileSet jetFileSet = new FileSet();
        // The fileset is rooted at the output folder, so each include below must be relative to
        // it.
        jetFileSet.setDir(new File(javaOutputFolder.getLocationURI()));
        for (IFile file : files) {
            // Canonical forms keep symbolic links or ".." segments from defeating relativize; e.g.
            // folder /p/bin and file /p/bin/a/B.class give the include "a/B.class". A file outside
            // the folder is returned unrelativized, giving an absolute path.
            File projectDir = new File(javaOutputFolder.getLocationURI()).getCanonicalFile();
            File tempFile = new File(file.getLocationURI()).getCanonicalFile();
            URI uri = projectDir.toURI().relativize(tempFile.toURI());
            jetFileSet.createInclude().setName(uri.getPath());
        }
        return jetFileSet;
    }

    public Manifest getManifest() throws ManifestException {
        Manifest manifest = new Manifest();
        for (Object key : manifestAttributes.keySet()) {
            // Keys of java.util.jar.Attributes are Attributes.Name, so the cast holds for entries
            // put through that API.
            Attributes.Name nameKey = (Attributes.Name) key;
            Manifest.Attribute attribute = new Manifest.Attribute(nameKey.toString(),
                    manifestAttributes.getValue(nameKey));
            // Invalid attributes make this throw ManifestException, which is propagated to the
            // caller.
            manifest.addConfiguredAttribute(attribute);
        }
        return manifest;
    }

}
