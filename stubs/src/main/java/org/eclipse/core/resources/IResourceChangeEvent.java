/* Stand-in for the Eclipse host: org.eclipse.core.resources.IResourceChangeEvent. */
package org.eclipse.core.resources;

/**
 * A resource change: its type and the resource concerned.
 */
public interface IResourceChangeEvent {

	int PRE_CLOSE = 2;
	int PRE_DELETE = 4;

	int getType();

	IResource getResource();
}
