package com.lorrilix.artop.autosar;

import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.IJobManager;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;
import org.eclipse.sphinx.emf.model.IModelDescriptor;
import org.eclipse.sphinx.emf.model.ModelDescriptorRegistry;
import org.eclipse.sphinx.emf.saving.SaveIndicatorUtil;
import org.eclipse.sphinx.emf.util.EcorePlatformUtil;
import org.eclipse.sphinx.emf.util.EcoreResourceUtil;
import org.eclipse.sphinx.emf.util.WorkspaceEditingDomainUtil;
import org.eclipse.sphinx.emf.workspace.loading.ModelLoadManager;
import org.eclipse.sphinx.emf.workspace.saving.ModelSaveManager;
import org.eclipse.sphinx.platform.IExtendedPlatformConstants;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;
import org.osgi.framework.Version;
import org.osgi.framework.wiring.BundleWiring;

/**
 * This class contains a collection of utility methods for operating on
 * {@link Resource} instances.
 */
public class ResourcesUtil {

	private static Logger logger = Logger.getLogger(ResourcesUtil.class.getName());

	/**
	 * Set after the first start attempt, even if starting failed, so the Sphinx workspace bundle
	 * start is tried once per class load.
	 */
	private static boolean artopWorkspaceInitialized = false;

	public ResourcesUtil() {
	}

	/**
	 * @return list of all the Resources used in a model
	 */
	public static List<Resource> getResourcesInModel(IProject project) {
		return getResourcesInModel(project, null);
	}

	/**
	 * @return list of all the Resources used in a model whose file name matches
	 *         resourceUriRegex. Eg: use ".*SystemConstants\\.arxml" to
	 *         find only Resources that have "SystemConstants" in their file name.
	 */
	public static List<Resource> getResourcesInModel(IProject project, final String resourceUriRegex) {
		// Only AUTOSAR models of this project are included, without referenced models.
		List<Resource> resources = getResourcesInModels(project, AutosarReleaseDescriptor.INSTANCE, false);
		// A null or empty regex returns every loaded resource unfiltered.
		if( resourceUriRegex != null && !resourceUriRegex.isEmpty() ) {
			resources  = new ArrayList<Resource>(resources); // copy so that entries can be removed
			Iterator<Resource> it = resources.iterator();
			while(it.hasNext()) {
				Resource res = it.next();
				URI uri = res.getURI();
				// String.matches needs the whole file name to match, so a bare "SystemConstants"
				// finds nothing; wrap it in ".*" as in the example.
				String fileName = uri.lastSegment();
				if( !fileName.matches(resourceUriRegex)) {
					it.remove();
				}
			}
		}
		
		return resources;
	}

	/**
	 * Collects the loaded resources of all models of the given project.
	 *
	 * @param project The project to get the resources from.
	 * @return A {@link List} containing each {@link Resource}. An empty
	 *         {@link List} will be returned if the model has not been loaded
	 *         yet.
	 */
	@SuppressWarnings("restriction")
	private static List<Resource> getResourcesInModels(IProject project,
			IMetaModelDescriptor mmDescriptor,
			boolean includeReferencedModels) {
		// Throws InvalidParameterException rather than returning an empty list for a null project.
		if (project == null)
			throw new InvalidParameterException("Project is null");

		List<Resource> resourcesInModels = new ArrayList<Resource>();
		Collection<IModelDescriptor> modelDescriptors = ModelDescriptorRegistry.INSTANCE.getModels(project, mmDescriptor);
		// Only already loaded resources are collected; nothing is loaded here, so an unloaded
		// model gives an empty list.
		for (IModelDescriptor modelDescriptor : modelDescriptors) {
			resourcesInModels.addAll(
					modelDescriptor.getLoadedResources(includeReferencedModels));
		}

		return resourcesInModels;
	}

	/**
	 * Get the {@link Resource} that the specified {@link IResource}
	 * corresponds to.
	 *
	 * @param resource The {@link IResource} to get the {@link Resource} for.
	 * @return Corresponding {@link Resource}, or <code>null</code> if none is found.
	 */
	public static Resource getResourceForIResource(IResource resource) {
		Resource result = null;
		// Linear scan over the loaded resources; the first one backed by the same workspace file
		// wins, and an unloaded file gives null.
		for (Resource tempResource : getResourcesInModel(resource.getProject())) {
			if (resource.equals(getIResourceForResource(tempResource))) {
				result = tempResource;
				break;
			}
		}
		return result;
	}
	
	
	/**
	 * Get the corresponding {@link Resource resource} of an {@link IFile file}
	 * (i.e. element of an Eclipse workspace project).
	 *
	 * @param iFile an Eclipse file
	 * @return the {@link Resource} that represents this file, potentially
	 * <code>null</code> if the file cannot be found.
	 *
	 * @see org.eclipse.sphinx.emf.util.EcorePlatformUtil#getResource(IFile)
	 */
	public static Resource getResourceForIFile(IFile iFile) {
		Resource resource = null;
		// A null or inaccessible file returns null without asking Sphinx.
		if (iFile != null && iFile.isAccessible()) {
			resource = EcorePlatformUtil.getResource(iFile);
		}
		return resource;
	}

	public static IResource getIResourceForResource(EObject object) {
		return getIResourceForResource(object.eResource());
	}

	/**
	 * Get the underlying {@link IFile} of a Resource
	 */
	public static IResource getIResourceForResource(Resource resource) {
		return EcorePlatformUtil.getFile(resource);
	}

	public static Collection<Resource> getDirtyResources( IProject project ) {
		IMetaModelDescriptor release = ARModelFactories.INSTANCE.getAutosarReleaseDescriptor(project);
		TransactionalEditingDomain domain = WorkspaceEditingDomainUtil.getEditingDomain(project, release);
		final Collection<Resource> dirtyResources = SaveIndicatorUtil.getDirtyResources(domain);
		return dirtyResources;
	}
	
	public static void saveProject( IProject project ) {
		// Every Sphinx call below runs between updateClassLoader and a finally-block reset, so the
		// previous context class loader is restored even on exceptions.
		ClassLoader oldClassLoader = updateClassLoader();
		try {
			// Pending refresh and loading jobs finish before the save, so the save sees the
			// current model.
			waitUntilModelIsRefreshed(project);
		
			ResourcesUtilProgressMonitor monitor = new ResourcesUtilProgressMonitor("Save project", project);
			ModelSaveManager.INSTANCE.saveProject(project, false, monitor);
			// Only logs the duration at FINE; it is skipped when the save throws.
			monitor.finished();
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public static void saveFile(IProject project, GAUTOSAR autosar, IFile file ) {
		ClassLoader oldClassLoader = updateClassLoader();

		try {
			IMetaModelDescriptor release = ARModelFactories.INSTANCE.getAutosarReleaseDescriptor(project);
			TransactionalEditingDomain domain = WorkspaceEditingDomainUtil.getEditingDomain(project, release);
			Map<?, ?> options = EcoreResourceUtil.getDefaultSaveOptions();
			ResourcesUtilProgressMonitor monitor = new ResourcesUtilProgressMonitor("Save file", Arrays
					.asList(file));
			// Writes autosar as a new resource at the file's path, using the release's default
			// content type.
			EcorePlatformUtil.saveNewModelResource(domain, file.getFullPath(), release
					.getDefaultContentTypeId(), autosar, options, false, monitor);
			monitor.finished();
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}

	public static void loadFile( IFile file ) {
		ResourcesUtil.loadFiles(Arrays.asList( file ));
	}
	
	public static void reloadFile( IFile file ) {
		reloadFiles(Arrays.asList( file ));
	}
	
	public static void unloadFile( IFile file ) {
		unloadFiles(Arrays.asList( file ));
	}
	
	/**
	 * Load the given files with the ModelLoadManager of Sphinx
	 */
	public static void loadFiles(List<IFile> files) {
		// An empty list changes nothing, not even the context class loader; unloadFiles has no
		// such check and passes an empty list on.
		if( files.size() > 0 ) {
			ClassLoader oldClassLoader = updateClassLoader();

			try {
				ResourcesUtilProgressMonitor monitor = new ResourcesUtilProgressMonitor("Load file", files);
				// Runs in the calling thread, so the files are loaded when this method returns.
				ModelLoadManager.INSTANCE.loadFiles(files, /*run in Job ?*/false, monitor);
				monitor.finished();
			} finally {
				resetClassLoader(oldClassLoader);
			}
		}
	}

	public static void reloadFiles(List<IFile> files) {
		if( files.size() > 0 ) {
			ClassLoader oldClassLoader = updateClassLoader();

			try {
				ResourcesUtilProgressMonitor monitor = new ResourcesUtilProgressMonitor("Reload file", files);
				ModelLoadManager.INSTANCE.reloadFiles(files, true, /*run in Job ?*/false, monitor);
				monitor.finished();
			} finally {
				resetClassLoader(oldClassLoader);
			}
		}
	}

	public static void unloadFiles(List<IFile> files) {
		ClassLoader oldClassLoader = updateClassLoader();

		try {
			ResourcesUtilProgressMonitor monitor = new ResourcesUtilProgressMonitor("Unload file", files);
			ModelLoadManager.INSTANCE.unloadFiles(files, true, /*run in Job ?*/false, monitor);
			monitor.finished();
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}


	public static void loadProject( IProject project ) {
		loadModel( project , new ProjectLoader("Load project") {
			@Override
			public void load(IProject project, boolean async, IProgressMonitor monitor) {
				ModelLoadManager.INSTANCE.loadProject(project, true, async, new ResourcesUtilProgressMonitor("Load project", project));
			}
		} );
	}
	
	public static void reloadProject( IProject project ) {
		loadModel( project , new ProjectLoader("Reload project") {
			@Override
			public void load(IProject project, boolean async, IProgressMonitor monitor) {
				ModelLoadManager.INSTANCE.reloadProject(project, true, async, new ResourcesUtilProgressMonitor("Reload project", project));
			}
		} );
	}

	public static void unloadProject( IProject project ) {
		loadModel( project , new ProjectLoader("Unload project") {
			@Override
			public void load(IProject project, boolean async, IProgressMonitor monitor) {
				ModelLoadManager.INSTANCE.unloadProject(project, true, async, monitor);
			}
		} );
	}
	
	/** 
	 * Abstract class: implement only the method load(IProject, boolean, IProgressMonitor) so that it loads the whole model.
	 * @see ResourcesUtil#loadModel(IProject, ProjectLoader)
	 */
	static abstract class ProjectLoader {
		private final String taskName;
		ProjectLoader(String taskName) {
			this.taskName = taskName;
		}
		String getTaskName() {
			return taskName;
		};
		/**
		 * When async is true the implementation may hand the work to a Job and return early;
		 * loadModel waits for it afterwards.
		 */
		abstract void load(IProject project, boolean async, IProgressMonitor monitor) ;
	}
	
	/*
	 * Execute the given loader code by:
	 * - setting the correct class to avoid classLoader problems (for the duration of the loader code execution)
	 * - setting if we run this code in a Job (not if we are in a blocking Job already)
	 * - create a ProgressMonitor 
	 * - wait for model refresh
	 * - reset previous classLoader
	 */
	static void loadModel(IProject projectName, ProjectLoader loader) {
		ClassLoader oldClassLoader = updateClassLoader();
		try {
			// Inside a Job holding a rule on the project, the loader runs synchronously, because a
			// scheduled loading Job would wait for that rule.
			boolean async = isInBlockingJob(projectName);
			IProgressMonitor monitor = new ResourcesUtilProgressMonitor(loader.getTaskName(), projectName);

			loader.load(projectName, async==false, monitor);
			
			// After an asynchronous load this joins the loading jobs; inside a blocking Job the
			// wait is skipped.
			waitUntilModelIsRefreshed(projectName);
		} finally {
			resetClassLoader(oldClassLoader);
		}
	}
	
	/*
	 * Here we check a few things:
	 *  1. if we are in a Job
	 *  2. if the current Job is a model loading Job
	 *  3. if the Job's scheduling rule contains the project we try to load
	 * This method also starts the Sphinx workspace bundle once
	 */
	private static boolean isInBlockingJob(IProject project) {
		boolean inBlockingJob = false;
		Job currentJob = Job.getJobManager().currentJob();
		if( currentJob != null ) {
			// 1. if the current Job is a model loading Job, we must NOT start a new model loading request from it
			if( currentJob.belongsTo(IExtendedPlatformConstants.FAMILY_MODEL_LOADING)) {
				throw new ARException( "Deadlock detected: Do not call waitForModelLoading from the model loading job!" );
			}

			// 2. a Job holding a rule on the project blocks a new loading Job
			ISchedulingRule rule = currentJob.getRule();
			if( rule != null ) {
				// Also true when the rule covers the project through a wider rule, such as one on
				// the workspace root.
				if( rule.contains(project) ) {

					inBlockingJob = true;
				}
			}

		}
		
		// Side effect: the first call also starts the Sphinx workspace bundle if it is present but
		// not active.
		if( artopWorkspaceInitialized == false ) {
			Bundle workspaceBundle = Platform.getBundle("org.eclipse.sphinx.emf.workspace");
			if( workspaceBundle != null ) {
				if( workspaceBundle.getState() != Bundle.ACTIVE ) {
					try {
						workspaceBundle.start();
					} catch (BundleException e) {
						logger.log(Level.SEVERE, "Error initializing sphinx workspace!", e);
					}
				}
			}
			artopWorkspaceInitialized = true;
		}
		
		return inBlockingJob;
	}

	/**
	 * Switches the context class loader only for extender bundle versions 4.0 to 4.4, using the
	 * loader of its AdminData class. Any failure, including a missing class or wiring, keeps the
	 * current loader. Returns the previous loader for resetClassLoader.
	 */
	private static ClassLoader updateClassLoader() {
		ClassLoader oldClassLoader = Thread.currentThread().getContextClassLoader();

		try {
			Bundle bundle = Platform.getBundle("org.artop.aal.extender");
			if( bundle != null ) {
				Version version = bundle.getVersion();
				if( version.getMajor() == 4 && version.getMinor() < 5) {
					ClassLoader newClassLoader = ((BundleWiring) bundle.adapt(BundleWiring.class)).getClassLoader();
					Class<?> adminData_class = newClassLoader.loadClass("org.artop.aal.extender.autosar.AdminData");
					Thread.currentThread().setContextClassLoader(adminData_class.getClassLoader());
				}
			}
		} catch( Exception ex ) {
			// keep the current context class loader
		}

		return oldClassLoader;
	}
	

	private static void resetClassLoader(ClassLoader oldClassLoader) {
		// Only sets the loader when it actually changed.
		if( oldClassLoader != Thread.currentThread().getContextClassLoader()) {
			Thread.currentThread().setContextClassLoader(oldClassLoader);
		}
	}
	

	/**
	 * Ignores progress and can never be cancelled; it only times the operation and logs it at
	 * FINE. start is set by beginTask, so an operation that never calls it logs a meaningless
	 * duration.
	 */
	private static class ResourcesUtilProgressMonitor implements IProgressMonitor {

		private final String taskName;
		private long start;
		private List<IFile> files;
		private IProject   project;
		private IWorkspaceRoot  root;
		
		/** operation on File */
		ResourcesUtilProgressMonitor(String taskName, List<IFile> files) {
			this.taskName = taskName;
			this.files    = files;
		}

		/** operation on Project */
		ResourcesUtilProgressMonitor(String taskName, IProject project) {
			this.taskName = taskName;
			this.project  = project;
		}

		/** operation on WorkspaceRoot */
		ResourcesUtilProgressMonitor(String taskName, IWorkspaceRoot root) {
			this.taskName = taskName;
			this.root  = root;
		}

		@Override
		public void beginTask(String name, int totalWork) {
			this.start = System.currentTimeMillis();
		}

		@Override
		public void done() {
		}

		public void finished() {
			if( project != null ) {
				logger.log(Level.FINE, "ResourcesUtil: " + taskName + " done in " + (System.currentTimeMillis() - this.start) + " ms. Project affected: " + project);
			} else if( root != null ) {
				logger.log(Level.FINE, "ResourcesUtil: " + taskName + " done in " + (System.currentTimeMillis() - this.start) + " ms. WorkspaceRoot affected: " + root);
			} else if( files.size() == 1 ) {
				logger.log(Level.FINE, "ResourcesUtil: " + taskName + " done in " + (System.currentTimeMillis() - this.start) + " ms. File affected: " + files.get(0));
			} else {
				logger.log(Level.FINE, "ResourcesUtil: " + taskName + "s done in " + (System.currentTimeMillis() - this.start) + " ms. Files affected: " + files);
			}
		}

		@Override
		public void internalWorked(double work) {
		}

		@Override
		public boolean isCanceled() {
			return false;
		}

		@Override
		public void setCanceled(boolean value) {
		}

		@Override
		public void setTaskName(String name) {
		}

		@Override
		public void subTask(String name) {
		}

		@Override
		public void worked(int work) {
		}

	}

	public static void waitUntilModelIsRefreshed(IProject project ) {
		try {
			// Skipped inside a blocking Job, since the joined jobs may need the rule this thread
			// holds.
			if( !isInBlockingJob(project) ) {
				ResourcesUtilProgressMonitor monitor = new ResourcesUtilProgressMonitor("Wait until model is refreshed", ResourcesPlugin.getWorkspace()
						.getRoot());
				IJobManager jobManager = Job.getJobManager();
				// Sequential joins: workspace refreshes first, then model loading, then
				// long-running jobs; each returns once its family has no running or waiting job.
				jobManager.join(ResourcesPlugin.FAMILY_AUTO_REFRESH, monitor);
				jobManager.join(ResourcesPlugin.FAMILY_MANUAL_REFRESH, monitor);
				jobManager.join(IExtendedPlatformConstants.FAMILY_MODEL_LOADING, monitor);
				jobManager.join(IExtendedPlatformConstants.FAMILY_LONG_RUNNING, monitor);
				monitor.finished();
			}
		} catch (OperationCanceledException e) {
			throw new ARException("An error occured while waiting for a refresh of the model", e);
		} catch (InterruptedException e) {
			throw new ARException("An error occured while waiting for a refresh of the model", e);
		}
	}

}
