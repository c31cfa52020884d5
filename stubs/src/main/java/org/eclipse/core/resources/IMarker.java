/* Stand-in for the Eclipse host: org.eclipse.core.resources.IMarker, kept in memory per resource. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;

/**
 * A marker: a type and attributes on a resource.
 */
public interface IMarker {

	String PROBLEM = "org.eclipse.core.resources.problemmarker";
	String SEVERITY = "severity";
	String MESSAGE = "message";
	String LINE_NUMBER = "lineNumber";
	String SOURCE_ID = "sourceId";
	int SEVERITY_INFO = 0;
	int SEVERITY_WARNING = 1;
	int SEVERITY_ERROR = 2;

	String getType() throws CoreException;

	IResource getResource();

	Object getAttribute(String name) throws CoreException;

	void setAttribute(String name, Object value) throws CoreException;
}
