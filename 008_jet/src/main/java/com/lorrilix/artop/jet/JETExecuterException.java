/*
 * Unchecked exception for JET execution failures that also records the template class or library
 * files involved. Its setters return the exception itself, typed as RuntimeException, so a call
 * site can build, annotate and throw it in one expression.
 */
package com.lorrilix.artop.jet;

import com.lorrilix.artop.executer.ExecuterException;
import com.lorrilix.artop.executer.JetLibraryWithOutputFolder;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;

public class JETExecuterException extends RuntimeException implements ExecuterException {

	private static final long serialVersionUID = -795866254103799097L;

	private String executedClassName;
	
	/**
	 * Location URIs of the libraries involved. setLibraries and setIFile replace the contents
	 * rather than append, and getLibraries returns a read-only view.
	 */
	private final List<URI> libraries = new ArrayList<URI>();
	
	public JETExecuterException() {
	}

	public JETExecuterException(String message, Throwable cause) {
		super(message, cause);
	}

	public JETExecuterException(String message) {
		super(message);
	}

	public JETExecuterException(Throwable cause) {
		super(cause);
	}
	
	/**
	 * Either setter overwrites a name set earlier by the other.
	 */
	public RuntimeException setJetClassName(String executedClassName) {
		this.executedClassName = executedClassName;
		return this;
	}
	
	public RuntimeException setJetClass(Class<?> executedClass) {
		this.executedClassName = executedClass.getName();
		return this;
	}

	public String getExecutedClassName() {
		return executedClassName;
	}
	
	public List<URI> getLibraries() {
		return Collections.unmodifiableList(libraries);
	}
	
	public RuntimeException setLibraries(Collection<JetLibraryWithOutputFolder> jetLibraries) {
		this.libraries.clear();
		for (JetLibraryWithOutputFolder library: jetLibraries) {
			this.libraries.add(library.getJetLibrary().getLocationURI());
		}
		return this;
	}

	public RuntimeException setIFile(IFile file) {
		this.libraries.clear();
		this.libraries.add(file.getLocationURI());
		return this;
	}
}
