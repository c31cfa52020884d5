/* Stand-in for the Eclipse host: org.eclipse.core.resources.IResourceVisitor. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;

/**
 * Visits a resource tree; returning false skips the members.
 */
public interface IResourceVisitor {

	boolean visit(IResource resource) throws CoreException;
}
