/* Stand-in for Sphinx: org.eclipse.sphinx.emf.workspace.saving.ModelSaveManager, saving the models of projects. */
package org.eclipse.sphinx.emf.workspace.saving;

import java.io.IOException;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.sphinx.emf.model.IModelDescriptor;
import org.eclipse.sphinx.emf.model.ModelDescriptorRegistry;
import org.eclipse.sphinx.emf.saving.SaveIndicatorUtil;
import org.eclipse.sphinx.emf.util.EcoreResourceUtil;

/**
 * Saves the modified resources of a project's models into their files.
 */
public class ModelSaveManager {

	public static final ModelSaveManager INSTANCE = new ModelSaveManager();

	/**
	 * Saves each modified resource of the project's models in a read-only transaction of its domain.
	 *
	 * @param async
	 *            ignored: saves in the calling thread
	 * @throws WrappedException
	 *             holding the first failure to write a file
	 */
	public void saveProject(IProject project, boolean async, IProgressMonitor monitor) {
		IProgressMonitor progress = monitor != null ? monitor : new NullProgressMonitor();
		progress.beginTask("Save project " + project.getName(), IProgressMonitor.UNKNOWN);
		try {
			for (IModelDescriptor model : ModelDescriptorRegistry.INSTANCE.getModels(project, null)) {
				model.getEditingDomain().runExclusive(() -> {
					for (Resource resource : SaveIndicatorUtil.getDirtyResources(model.getEditingDomain())) {
						try {
							resource.save(EcoreResourceUtil.getDefaultSaveOptions());
						} catch (IOException e) {
							throw new WrappedException(e);
						}
						resource.setModified(false);
					}
				});
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} finally {
			progress.done();
		}
	}
}
