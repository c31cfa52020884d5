/* Stand-in for Sphinx: org.eclipse.sphinx.emf.util.WorkspaceEditingDomainUtil, the editing domains of the models. */
package org.eclipse.sphinx.emf.util;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.util.TransactionUtil;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;
import org.eclipse.sphinx.emf.model.IModelDescriptor;
import org.eclipse.sphinx.emf.model.ModelDescriptorRegistry;

/**
 * Finds the transactional editing domain of a model, an object or a project.
 */
public final class WorkspaceEditingDomainUtil {

	private WorkspaceEditingDomainUtil() {
	}

	public static TransactionalEditingDomain getEditingDomain(IModelDescriptor modelDescriptor) {
		return modelDescriptor.getEditingDomain();
	}

	/**
	 * @return the domain of the object's resource set, or <code>null</code> for an object outside of any model
	 */
	public static TransactionalEditingDomain getEditingDomain(EObject object) {
		return object == null ? null : TransactionUtil.getEditingDomain(object);
	}

	/**
	 * @return the domain of the project's model (created when needed), or <code>null</code> when the model is not of
	 *         the meta-model
	 */
	public static TransactionalEditingDomain getEditingDomain(IProject project, IMetaModelDescriptor metaModelDescriptor) {
		ModelDescriptorRegistry.INSTANCE.getModel(project);
		for (IModelDescriptor model : ModelDescriptorRegistry.INSTANCE.getModels(project, metaModelDescriptor)) {
			return model.getEditingDomain();
		}
		return null;
	}
}
