/* Stand-in for Sphinx: org.eclipse.sphinx.emf.model.IModelDescriptor, the model of a project and meta-model. */
package org.eclipse.sphinx.emf.model;

import java.util.Collection;

import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

/**
 * A model: the files of a project for one meta-model, loaded into the resource set of a transactional editing
 * domain.
 */
public interface IModelDescriptor {

	IMetaModelDescriptor getMetaModelDescriptor();

	TransactionalEditingDomain getEditingDomain();

	/**
	 * @param includeReferencedScopes
	 *            ignored: projects do not reference each other in this host
	 * @return the loaded resources of the project's files in the model
	 */
	Collection<Resource> getLoadedResources(boolean includeReferencedScopes);
}
