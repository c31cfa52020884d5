/* Stand-in for the Eclipse host: org.eclipse.core.resources.IResourceChangeListener. */
package org.eclipse.core.resources;

/**
 * Told of the workspace's resource changes.
 */
public interface IResourceChangeListener {

	void resourceChanged(IResourceChangeEvent event);
}
