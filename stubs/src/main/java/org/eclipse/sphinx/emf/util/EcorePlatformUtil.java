/* Stand-in for Sphinx: org.eclipse.sphinx.emf.util.EcorePlatformUtil, between workspace files and EMF resources. */
package org.eclipse.sphinx.emf.util;

import java.io.IOException;
import java.util.Map;

import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sphinx.emf.model.IModelDescriptor;
import org.eclipse.sphinx.emf.model.ModelDescriptorRegistry;

/**
 * Maps workspace files to the resources of their models (URI <code>platform:/resource/&lt;full path&gt;</code>) and
 * back.
 */
public final class EcorePlatformUtil {

	private EcorePlatformUtil() {
	}

	/**
	 * @return the workspace file of the resource, or <code>null</code> when it has no platform resource URI
	 */
	public static IFile getFile(Resource resource) {
		if (resource == null || !resource.getURI().isPlatformResource()) {
			return null;
		}
		return ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(resource.getURI().toPlatformString(true)));
	}

	/**
	 * @return the loaded resource of the file in its project's model, or <code>null</code>
	 */
	public static Resource getResource(IFile file) {
		URI uri = URI.createPlatformResourceURI(file.getFullPath().toString(), true);
		for (IModelDescriptor model : ModelDescriptorRegistry.INSTANCE.getModels(file.getProject(), null)) {
			Resource resource = model.getEditingDomain().getResourceSet().getResource(uri, false);
			if (resource != null) {
				return resource;
			}
		}
		return null;
	}

	/**
	 * Puts the root object into the resource of the path in the domain (created with the content type when there is
	 * none; its former contents are dropped) and saves it.
	 *
	 * @param async
	 *            ignored: saves in the calling thread
	 */
	public static void saveNewModelResource(TransactionalEditingDomain editingDomain, IPath path, final String contentTypeId,
			final EObject modelRoot, Map<?, ?> options, boolean async, IProgressMonitor monitor) {
		final ResourceSet resourceSet = editingDomain.getResourceSet();
		final URI uri = URI.createPlatformResourceURI(path.toString(), true);
		final Resource[] resource = new Resource[1];
		try {
			WorkspaceTransactionUtil.executeInWriteTransaction(editingDomain, () -> {
				resource[0] = resourceSet.getResource(uri, false);
				if (resource[0] == null) {
					resource[0] = resourceSet.createResource(uri, contentTypeId);
				}
				resource[0].getContents().clear();
				resource[0].getContents().add(modelRoot);
			}, "Save new model resource");
			resource[0].save(options);
		} catch (ExecutionException | IOException e) {
			throw new WrappedException(e);
		}
		resource[0].setTrackingModification(true);
	}
}
