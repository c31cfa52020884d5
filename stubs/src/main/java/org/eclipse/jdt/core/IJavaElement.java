/* Stand-in for the Eclipse host: org.eclipse.jdt.core.IJavaElement. */
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.IAdaptable;

/**
 * An element of the Java model.
 */
public interface IJavaElement extends IAdaptable {

	String getElementName();

	IJavaElement getParent();
}
