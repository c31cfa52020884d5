/* Stand-in for Sphinx: org.eclipse.sphinx.emf.workspace.loading.ModelLoadManager, loading workspace files into models. */
package org.eclipse.sphinx.emf.workspace.loading;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sphinx.emf.model.IModelDescriptor;
import org.eclipse.sphinx.emf.model.ModelDescriptorRegistry;
import org.eclipse.sphinx.emf.util.EcorePlatformUtil;
import org.eclipse.sphinx.platform.IExtendedPlatformConstants;

import autosar40.util.Autosar40ResourceFactoryImpl;

/**
 * Loads, reloads and unloads the <code>*.arxml</code> files of projects into their models, in the calling thread
 * or (async) in a job of the family {@link IExtendedPlatformConstants#FAMILY_MODEL_LOADING}. A file that cannot be
 * read is logged and stays in the model with its errors.
 */
public class ModelLoadManager {

	public static final ModelLoadManager INSTANCE = new ModelLoadManager();

	private static final Logger LOGGER = Logger.getLogger(ModelLoadManager.class.getName());

	/**
	 * @param includeReferencedProjects
	 *            ignored: projects do not reference each other in this host
	 */
	public void loadProject(final IProject project, boolean includeReferencedProjects, boolean async,
			IProgressMonitor monitor) {
		run("Load project " + project.getName(), async, monitor, () -> load(getFiles(project)));
	}

	/**
	 * Unloads the project's loaded files, then loads its files.
	 */
	public void reloadProject(final IProject project, boolean includeReferencedProjects, boolean async,
			IProgressMonitor monitor) {
		run("Reload project " + project.getName(), async, monitor, () -> {
			unload(getLoadedFiles(project));
			load(getFiles(project));
		});
	}

	public void unloadProject(final IProject project, boolean includeReferencedProjects, boolean async,
			IProgressMonitor monitor) {
		run("Unload project " + project.getName(), async, monitor, () -> unload(getLoadedFiles(project)));
	}

	public void loadFiles(final Collection<IFile> files, boolean async, IProgressMonitor monitor) {
		run("Load files", async, monitor, () -> load(files));
	}

	/**
	 * @param memoryOptimized
	 *            ignored
	 */
	public void reloadFiles(final Collection<IFile> files, boolean memoryOptimized, boolean async,
			IProgressMonitor monitor) {
		run("Reload files", async, monitor, () -> {
			unload(files);
			load(files);
		});
	}

	/**
	 * @param memoryOptimized
	 *            ignored
	 */
	public void unloadFiles(final Collection<IFile> files, boolean memoryOptimized, boolean async,
			IProgressMonitor monitor) {
		run("Unload files", async, monitor, () -> unload(files));
	}

	private static void run(String name, boolean async, IProgressMonitor monitor, final Runnable work) {
		final IProgressMonitor progress = monitor != null ? monitor : new NullProgressMonitor();
		if (async) {
			Job job = new Job(name) {
				@Override
				protected IStatus run(IProgressMonitor jobMonitor) {
					try {
						work.run();
						return Status.OK_STATUS;
					} catch (RuntimeException | LinkageError e) {
						LOGGER.log(Level.SEVERE, getName() + " failed", e);
						return new Status(IStatus.ERROR, "org.eclipse.sphinx.emf.workspace", getName(), e);
					}
				}

				@Override
				public boolean belongsTo(Object family) {
					return family == IExtendedPlatformConstants.FAMILY_MODEL_LOADING;
				}
			};
			job.schedule();
		} else {
			progress.beginTask(name, IProgressMonitor.UNKNOWN);
			try {
				work.run();
			} finally {
				progress.done();
			}
		}
	}

	private static List<IFile> getFiles(IProject project) {
		final List<IFile> files = new ArrayList<IFile>();
		try {
			project.accept((IResource resource) -> {
				// Only files whose extension matches the AUTOSAR 4.0 resource factory's extension
				// are collected here, while Sphinx picks a project's files by their content type
				// against the registered meta-models.
				if (resource.getType() == IResource.FILE
						&& Autosar40ResourceFactoryImpl.EXTENSION.equals(resource.getFileExtension())) {
					files.add((IFile) resource);
				}
				return true;
			});
		} catch (CoreException e) {
			LOGGER.log(Level.SEVERE, "Cannot list the files of " + project.getName(), e);
		}
		return files;
	}

	private static List<IFile> getLoadedFiles(IProject project) {
		List<IFile> files = new ArrayList<IFile>();
		for (Resource resource : ModelDescriptorRegistry.INSTANCE.getModel(project).getLoadedResources(false)) {
			files.add(EcorePlatformUtil.getFile(resource));
		}
		return files;
	}

	private static URI getURI(IFile file) {
		return URI.createPlatformResourceURI(file.getFullPath().toString(), true);
	}

	private static void load(Collection<IFile> files) {
		for (final IFile file : files) {
			IModelDescriptor model = ModelDescriptorRegistry.INSTANCE.getModel(file.getProject());
			final ResourceSet resourceSet = model.getEditingDomain().getResourceSet();
			exclusive(model.getEditingDomain(), () -> {
				URI uri = getURI(file);
				if (resourceSet.getResource(uri, false) == null) {
					try {
						resourceSet.getResource(uri, true);
					} catch (RuntimeException e) {
						LOGGER.log(Level.SEVERE, "Cannot load " + file.getFullPath(), e);
					}
					Resource resource = resourceSet.getResource(uri, false);
					if (resource != null) {
						resource.setTrackingModification(true);
					}
				}
			});
		}
	}

	private static void unload(Collection<IFile> files) {
		for (final IFile file : files) {
			IModelDescriptor model = ModelDescriptorRegistry.INSTANCE.getModel(file.getProject());
			final ResourceSet resourceSet = model.getEditingDomain().getResourceSet();
			exclusive(model.getEditingDomain(), () -> {
				Resource resource = resourceSet.getResource(getURI(file), false);
				if (resource != null) {
					resource.unload();
					resourceSet.getResources().remove(resource);
				}
			});
		}
	}

	private static void exclusive(TransactionalEditingDomain domain, Runnable runnable) {
		try {
			domain.runExclusive(runnable);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
