/* Stand-in for Sphinx: org.eclipse.sphinx.emf.model.ModelDescriptorRegistry, one model per project and meta-model. */
package org.eclipse.sphinx.emf.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.artop.aal.workspace.preferences.IAutosarWorkspacePreferences;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.plugin.EcorePlugin;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.Transaction;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.emf.transaction.impl.InternalTransaction;
import org.eclipse.emf.transaction.impl.TransactionValidator;
import org.eclipse.emf.transaction.impl.TransactionalEditingDomainImpl;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

import autosar40.util.Autosar40ResourceFactoryImpl;

/**
 * The models of the workspace: the AUTOSAR files (<code>*.arxml</code>) of a project form one model, of the release
 * the project's preference names, in the resource set of its own transactional editing domain. Resource URIs are
 * <code>platform:/resource/&lt;project&gt;/&lt;path&gt;</code>, mapped to the project's folder.
 */
public class ModelDescriptorRegistry {

	public static final ModelDescriptorRegistry INSTANCE = new ModelDescriptorRegistry();

	private final Map<IProject, IModelDescriptor> models = new HashMap<IProject, IModelDescriptor>();

	/**
	 * @param metaModelDescriptor
	 *            <code>null</code> for any; a descriptor matches the models of its family (one identifier is a prefix
	 *            of the other, e.g. any AUTOSAR release and the AUTOSAR 4.x releases)
	 * @return the project's existing models of the meta-model
	 */
	public synchronized Collection<IModelDescriptor> getModels(IProject project, IMetaModelDescriptor metaModelDescriptor) {
		List<IModelDescriptor> result = new ArrayList<IModelDescriptor>();
		IModelDescriptor model = models.get(project);
		if (model != null && matches(metaModelDescriptor, model.getMetaModelDescriptor())) {
			result.add(model);
		}
		return result;
	}

	/**
	 * @return the project's model, created (empty) when there is none yet
	 */
	public synchronized IModelDescriptor getModel(IProject project) {
		IModelDescriptor model = models.get(project);
		if (model == null) {
			model = new ModelDescriptor(project, IAutosarWorkspacePreferences.AUTOSAR_RELEASE.get(project));
			models.put(project, model);
		}
		return model;
	}

	private static boolean matches(IMetaModelDescriptor wanted, IMetaModelDescriptor actual) {
		return wanted == null || actual.getIdentifier().startsWith(wanted.getIdentifier())
				|| wanted.getIdentifier().startsWith(actual.getIdentifier());
	}

	/**
	 * Hands the post-commit listeners the notifications of a committed write transaction and of its committed nested
	 * ones; it validates nothing, as EMF Validation is not on the class path.
	 */
	private static final class NotifyingValidator implements TransactionValidator {

		private final List<Notification> nested = new ArrayList<Notification>();
		private final Set<Transaction> rolledBack = new HashSet<Transaction>();

		@Override
		public void add(InternalTransaction transaction) {
		}

		/** Called when a nested transaction ends and when a transaction rolls back. */
		@Override
		public void remove(InternalTransaction transaction) {
			if (transaction.isRollingBack() || rolledBack.contains(transaction)) {
				rolledBack.add(transaction);
			} else {
				nested.addAll(transaction.getNotifications());
			}
		}

		@Override
		public IStatus validate(Transaction transaction) {
			return Status.OK_STATUS;
		}

		@Override
		public List<Notification> getNotificationsForValidation(Transaction transaction) {
			return Collections.emptyList();
		}

		@Override
		public List<Notification> getNotificationsForPrecommit(Transaction transaction) {
			return Collections.emptyList();
		}

		@Override
		public List<Notification> getNotificationsForPostcommit(Transaction transaction) {
			List<Notification> result = new ArrayList<Notification>();
			if (!rolledBack.contains(transaction)) {
				result.addAll(nested);
				result.addAll(((InternalTransaction) transaction).getNotifications());
			}
			return result;
		}

		@Override
		public void dispose() {
			nested.clear();
			rolledBack.clear();
		}
	}

	private static final class ModelDescriptor implements IModelDescriptor {

		private final IProject project;
		private final IMetaModelDescriptor metaModelDescriptor;
		private final TransactionalEditingDomain editingDomain;

		ModelDescriptor(IProject project, IMetaModelDescriptor metaModelDescriptor) {
			this.project = project;
			this.metaModelDescriptor = metaModelDescriptor;
			startBundle("org.eclipse.emf.transaction");
			editingDomain = TransactionalEditingDomain.Factory.INSTANCE.createEditingDomain();
			// commit-time validation needs EMF Validation, which is not part of this host
			((TransactionalEditingDomainImpl) editingDomain).setValidatorFactory(new TransactionValidator.Factory() {
				@Override
				public TransactionValidator createReadOnlyValidator() {
					return TransactionValidator.NULL;
				}

				@Override
				public TransactionValidator createReadWriteValidator() {
					return new NotifyingValidator();
				}
			});
			editingDomain.getResourceSet().getResourceFactoryRegistry().getExtensionToFactoryMap()
					.put(Autosar40ResourceFactoryImpl.EXTENSION, new Autosar40ResourceFactoryImpl());
			EcorePlugin.getPlatformResourceMap().put(project.getName(),
					URI.createFileURI(project.getLocation().toFile().getAbsolutePath()).appendSegment(""));
		}

		/** Starts the bundle as Eclipse starts a bundle on first use. */
		private static void startBundle(String symbolicName) {
			Bundle bundle = Platform.getBundle(symbolicName);
			if (bundle != null && bundle.getState() != Bundle.ACTIVE) {
				try {
					bundle.start();
				} catch (BundleException e) {
					throw new IllegalStateException(e);
				}
			}
		}

		@Override
		public IMetaModelDescriptor getMetaModelDescriptor() {
			return metaModelDescriptor;
		}

		@Override
		public TransactionalEditingDomain getEditingDomain() {
			return editingDomain;
		}

		@Override
		public Collection<Resource> getLoadedResources(boolean includeReferencedScopes) {
			List<Resource> result = new ArrayList<Resource>();
			for (Resource resource : new ArrayList<Resource>(editingDomain.getResourceSet().getResources())) {
				URI uri = resource.getURI();
				if (resource.isLoaded() && uri.isPlatformResource() && project.getName().equals(uri.segment(1))) {
					result.add(resource);
				}
			}
			return result;
		}
	}
}
