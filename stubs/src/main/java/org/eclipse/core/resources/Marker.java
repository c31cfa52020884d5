/* Stand-in for the Eclipse host: an org.eclipse.core.resources.IMarker kept in memory. */
package org.eclipse.core.resources;

import java.util.HashMap;
import java.util.Map;

/**
 * A marker of a type with its attributes on a resource.
 */
final class Marker implements IMarker {

	final String type;
	private final IResource resource;
	private final Map<String, Object> attributes = new HashMap<>();

	Marker(String type, IResource resource) {
		this.type = type;
		this.resource = resource;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public IResource getResource() {
		return resource;
	}

	@Override
	public Object getAttribute(String name) {
		return attributes.get(name);
	}

	@Override
	public void setAttribute(String name, Object value) {
		attributes.put(name, value);
	}

	@Override
	public String toString() {
		return type + attributes + " on " + resource;
	}
}
