/* Stand-in for Sphinx: org.eclipse.sphinx.emf.saving.SaveIndicatorUtil, the unsaved resources of an editing domain. */
package org.eclipse.sphinx.emf.saving;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

/**
 * Tells which resources hold changes not saved yet.
 */
public final class SaveIndicatorUtil {

	private SaveIndicatorUtil() {
	}

	/**
	 * @return the modified resources of the domain's resource set; none for a <code>null</code> domain
	 */
	public static Collection<Resource> getDirtyResources(TransactionalEditingDomain editingDomain) {
		List<Resource> dirty = new ArrayList<Resource>();
		if (editingDomain != null) {
			for (Resource resource : new ArrayList<Resource>(editingDomain.getResourceSet().getResources())) {
				if (resource.isModified()) {
					dirty.add(resource);
				}
			}
		}
		return dirty;
	}
}
