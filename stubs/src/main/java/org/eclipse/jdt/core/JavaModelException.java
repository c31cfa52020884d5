/* Stand-in for the Eclipse host: org.eclipse.jdt.core.JavaModelException. */
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.CoreException;

/**
 * A failure of the Java model, e.g. an unreadable <code>.classpath</code>.
 */
public class JavaModelException extends CoreException {

	private static final long serialVersionUID = 1L;

	public JavaModelException(CoreException exception) {
		super(exception.getStatus());
	}
}
