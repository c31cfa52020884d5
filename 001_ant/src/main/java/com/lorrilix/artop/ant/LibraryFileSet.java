package com.lorrilix.artop.ant;

import org.apache.tools.ant.types.FileSet;

/**
 * Specializes type of {@link FileSet} to be able determine if we're dealing with a library (a jar file).
 */
public class LibraryFileSet extends FileSet {

    public LibraryFileSet() {
        super();
    }

    /**
     * Copies the other set's settings while giving it the library type.
     */
    public LibraryFileSet(FileSet otherFileSet) {
        super(otherFileSet);
    }
}
