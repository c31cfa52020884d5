/*
 * Unchecked exception raised by the runnable executer, carrying the failing runnable's class name
 * and the locations of the libraries or file involved. Its setters return the exception itself, so
 * a caller can set details and throw it in one expression.
 */
package com.lorrilix.artop.runnable;

import com.lorrilix.artop.executer.ExecuterException;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * Error that is thrown by a possible failure of the {@link ARRunnableExecuter}.
 */
public class ARRunnableExecuterException extends RuntimeException implements ExecuterException {

	private static final long serialVersionUID = 217361266137865405L;

	private String executedClassName;
	private final List<URI> libraries = new ArrayList<URI>();

	public ARRunnableExecuterException() {
		super();
	}

	public ARRunnableExecuterException(String message) {
		super(message);
	}

	public ARRunnableExecuterException(Throwable cause) {
		super(cause);
	}

	public ARRunnableExecuterException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Stores only the class name; returns this so the result can be thrown directly.
	 */
	public RuntimeException setRunnableClass(Class<?> executedClass) {
		executedClassName = executedClass.getName();
		return this;
	}

	@Override
	public String getExecutedClassName() {
		return executedClassName;
	}

	@Override
	public List<URI> getLibraries() {
		// Read-only view of the stored list.
		return Collections.unmodifiableList(libraries);
	}

	/**
	 * Clears earlier locations first, so whichever of this or setIFile runs last decides the list.
	 */
	public RuntimeException setLibraries(File[] libraries) {
		this.libraries.clear();
		for (File library : libraries) {
			this.libraries.add(library.toURI());
		}
		return this;
	}

	public RuntimeException setIFile(IFile file) {
		libraries.clear();
		libraries.add(file.getLocationURI());
		return this;
	}

}
