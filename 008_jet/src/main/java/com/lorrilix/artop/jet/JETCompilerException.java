package com.lorrilix.artop.jet;

import com.lorrilix.artop.jet.JETCompiler.CompilationResult;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IMarker;

/**
 * Exception while compiling jet template file.
 */
public class JETCompilerException extends RuntimeException {

    private static final long serialVersionUID = -8626047323055599079L;

    private final CompilationResult result;
    private List<IMarker> markers;

    public JETCompilerException(CompilationResult result) {
        // Building this message calls getJavaFile(), which resolves the source folder again and
        // can itself throw.
        this(result,"JET file " + result.getJETFile() + " (" + result.getJavaFile() + ") is not compile clean.");
    }

    public JETCompilerException(CompilationResult result, String message) {
        super(message);
        this.result = result;
    }

    public JETCompilerException(CompilationResult result, Throwable cause) {
        super(cause);
        this.result = result;
    }

    public JETCompilerException(CompilationResult result, String message, Throwable cause) {
        super(message, cause);
        this.result = result;
    }

    public JETCompilerException setMarkers(List<IMarker> markers) {
        // Stores a read-only view of the given list and returns this, so it can be chained onto
        // the constructor.
        this.markers = Collections.unmodifiableList(markers);
        return this;
    }

    /**
     * Returns the name of the file causing the exception.
     *
     * @return the name of the file causing the exception.
     */
    public String getJETFileName() {
        return result.getJETFile().getName();
    }

    /**
     * Gets the JDT markers that generated this exception.
     */
    public List<IMarker> getMarkers() {
        // Never returns null: an exception without markers gives an empty list.
        if(markers == null) {
            markers = Collections.emptyList();
        }
        return markers;
    }
}
