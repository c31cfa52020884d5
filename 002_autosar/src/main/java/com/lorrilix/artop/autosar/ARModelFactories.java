package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.cache.ARCache;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.autosar.cache.ARModelCache;
import com.lorrilix.artop.autosar.cache.SemanticObjectCache;
import com.lorrilix.artop.autosar.internal.LogicARModelImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.artop.aal.common.metamodel.AutosarMetaModelVersionData;
import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.artop.aal.common.util.AutosarObjectUtil;
import org.artop.aal.workspace.preferences.IAutosarWorkspacePreferences;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

/**
 * Process-wide registry holding one ARModel per project, the project's internal ECUC service, and
 * a lazily built LogicARModel per model. A model is created on first request through the provider
 * registered for the project's AUTOSAR release.
 */
public class ARModelFactories {
	private static final String ID = "com.lorrilix.artop.autosar.autosarMetaModel";
	protected final static Logger logger = Logger.getLogger(ARModelFactories.class.getName());

	/**
	 * Created when the class is initialized, so the extension registry is read at that point only.
	 */
	public static final ARModelFactories INSTANCE = new ARModelFactories();

	private final Map<String, ARModelFactory> providers;

	private final Map<IProject, ARModel> modelForProject;

	private final Map<ARModel, IProject> projectForModel;

	private final Map<ARModel, LogicARModel> logicModelForModel;

	private final Map<IProject, ARInternalEcucService> internalEcucServiceForProject;

	private ResourceChangeListener resourceChangeListener;

	private ARModelFactories() {
		this.providers = new HashMap<String, ARModelFactory>();
		this.modelForProject = new HashMap<IProject, ARModel>();
		this.projectForModel = new HashMap<ARModel, IProject>();
		this.logicModelForModel = new HashMap<ARModel, LogicARModel>();
		this.internalEcucServiceForProject = new HashMap<IProject, ARInternalEcucService>();

		IExtensionRegistry extensionRegistry = Platform.getExtensionRegistry();
		IExtensionPoint extensionPoint = extensionRegistry.getExtensionPoint(ID);
		if (extensionPoint != null) {
			// Only "provider" elements count, each keyed by its id attribute. A repeated id keeps
			// the last one read. A provider that fails to instantiate is logged and left out.
			for (IConfigurationElement extension : extensionPoint.getConfigurationElements()) {
				if ("provider".equals(extension.getName())) {
					try {
						String identifier = extension.getAttribute("id");
						ARModelFactory provider = (ARModelFactory) extension.createExecutableExtension("class");
						providers.put(identifier, provider);
					} catch (CoreException ex) {
						logger.log(Level.SEVERE, "Error initializing model provider", ex);
					}
				}
			}
		}
	}

	/** Similar to a dispose method */
	public void pluginStopped() {
		// Statistics are written before the models are closed.
		ARCacheManager.writeCacheStatistics();
		for (ARModel model : this.projectForModel.keySet()) {
			if (model instanceof AbstractARModel) {
				((AbstractARModel) model).close();
			}
		}
		this.unregisterResourceChangeListener();
	}

	private void registerResourceChangeListener() {
		if (this.resourceChangeListener == null) {
			this.resourceChangeListener = new ResourceChangeListener();
		}
		// Called for every new model with the same listener instance. The workspace ignores a
		// listener that is already registered, so one registration results.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(this.resourceChangeListener);
	}

	private void unregisterResourceChangeListener() {
		if (this.resourceChangeListener != null) {
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(this.resourceChangeListener);
		}
	}

	public IProject getProject(ARModel model) {
		synchronized (modelForProject) {
			return this.projectForModel.get(model);
		}
	}

	public ARInternalEcucService getInternalEcucService(IProject project) {
		// Ensures the model, and with it the service entry, exists before the lookup.
		getARModel(project);
		return this.internalEcucServiceForProject.get(project);
	}

	/**
	 * Instantiates the driven {@link ARModel} for a given {@link IProject}.
	 * Create an artefact that can drives the {@link ARModel}
	 * 
	 * @param project
	 *            {@link IProject} containing AUTOSAR files.
	 * @return the corresponding {@link ARModel}.
	 */
	public ARModel getARModel(IProject project) {
		// This lock guards the project and model maps here, in removeARModel and in the resource
		// listener.
		synchronized (modelForProject) {
			ARModel arModel = this.modelForProject.get(project);
			if (arModel == null) {

				AutosarReleaseDescriptor autosarReleaseDescriptor = IAutosarWorkspacePreferences.AUTOSAR_RELEASE
						.get(project);
				ARModelFactory factory = getARModelFactory(autosarReleaseDescriptor);
				if (factory == null) {
					// A release without a provider is an error rather than a null model.
					throw new ARException("Unsupported AUTOSAR version: " + autosarReleaseDescriptor.getName());
				}

				ARModelDriver driver = factory.createARModelDriver(project);

				arModel = driver.getARModel();
				// The maps are filled before the project is loaded. A nested getARModel for this
				// project on the same thread then returns this model instead of creating another.
				this.modelForProject.put(project, arModel);
				this.projectForModel.put(arModel, project);
				this.internalEcucServiceForProject.put(project, driver.getInternalEcucService());

				ResourcesUtil.loadProject(project);

				// attach listener to the workspace
				registerResourceChangeListener();

				// attach model caches
				ARCacheManager.getInstance(arModel).registerARCache(new ARModelCache(arModel));
				// Generic caches are registered first, then the model's own. Activation comes only
				// after all are registered, and only when caching is enabled.
				ARCacheManager.getInstance(arModel).registerARCache(new SemanticObjectCache(arModel));

				if (arModel instanceof AbstractARModel) {
					for (ARCache arCache : ((AbstractARModel) arModel).getCaches()) {
						ARCacheManager.getInstance(arModel).registerARCache(arCache);
					}
				}

				if (arModel.getARModelConfiguration().isCachingEnabled())
					ARCacheManager.getInstance(arModel).activate();
			}
			return arModel;
		}
	}

	/**
	 * Remove a {@link ARModel} from {@link ARModelFactories}'s repository.
	 */
	public void removeARModel(ARModel arModel) {
		synchronized (modelForProject) {
			// Cache manager cleanup depends on the same caching flag as activation in getARModel.
			if (arModel.getARModelConfiguration().isCachingEnabled()) {
				ARCacheManager.writeCacheStatistics();
				ARCacheManager.removeInstance(arModel);
			}

			// The project is found through the model, so all maps are cleared even when the caller
			// only holds the model.
			IProject project = this.projectForModel.remove(arModel);
			this.internalEcucServiceForProject.remove(project);
			this.modelForProject.remove(project);
			this.logicModelForModel.remove(arModel);
		}
	}

	/**
	 * Loads the {@link ARModel} of the project if not done yet.
	 * 
	 * @param project
	 */
	public static void loadModelIfNecessary(IProject project) {
		INSTANCE.getARModel(project);
	}

	/**
	 * Creates a {@link LogicARModel} for a given {@link IProject}.
	 * 
	 * @param project
	 *            {@link IProject} containing autosar files, father of
	 *            {@link ARModel}, i.e. whose driven by a {@link ARModel} whose
	 *            {@link #getARModel(IProject)} returns a {@link ARModel}.
	 * @return the corresponding {@link LogicARModel}.
	 */
	public LogicARModel getLogicARModel(IProject project) {
		ARModel arModel = getARModel(project);
		return getLogicARModel(arModel);
	}

	/**
	 * Creates {@link LogicARModel} for a given {@link ARModel}.
	 * 
	 * @param arModel
	 * @return {@link LogicARModel} of {@link ARModel}
	 */
	public LogicARModel getLogicARModel(ARModel arModel) {
		// The same lock as removeARModel guards this map. At most one LogicARModel is built per model.
		synchronized (modelForProject) {
			LogicARModel logicARModel = this.logicModelForModel.get(arModel);
			if (logicARModel == null) {
				logicARModel = new LogicARModelImpl(arModel);
				this.logicModelForModel.put(arModel, logicARModel);
			}

			return logicARModel;
		}
	}

	@SuppressWarnings("unchecked")
	public IMetaModelDescriptor getAutosarReleaseDescriptor(IProject project) {
		return IAutosarWorkspacePreferences.AUTOSAR_RELEASE.get(project);
	}

	public ARModelFactory getARModelFactory(IMetaModelDescriptor metaModelDescriptor) {
		ARModelFactory factory = null;

		String identifier = metaModelDescriptor.getIdentifier();

		if (metaModelDescriptor instanceof AutosarReleaseDescriptor) {
			AutosarReleaseDescriptor descriptor = (AutosarReleaseDescriptor) metaModelDescriptor;

			AutosarMetaModelVersionData metaModelVersionData = descriptor.getAutosarVersionData();

			// A release-specific provider id is tried first, e.g. 4.2.1 gives
			// org.artop.aal.autosar421. Otherwise the descriptor's own identifier is used.
			String detailedIdentifier = "org.artop.aal.autosar" + getCanonicalVersionNumber(metaModelVersionData);
			factory = getARModelFactory(detailedIdentifier);
		}
		return factory != null ? factory : getARModelFactory(identifier);
	}

	private static final int LAST_OLD_4X_MINOR_VERSION = 3;

	/**
	 * Releases after 4.3, and any major above 4, use the two-part number.
	 */
	private boolean isNewVersion(int major, int minor) {
		return (major == 4 && minor > LAST_OLD_4X_MINOR_VERSION) || major > 4;
	}

	private int getCanonicalVersionNumber(AutosarMetaModelVersionData data) {
		if (isNewVersion(data.getMajor(), data.getMinor())) {
			int minorPart = data.getMinor() * 1;
			// The revision is dropped and the minor digits follow the major, e.g. 4.6 gives 46 and
			// 4.11 gives 411 (minor of at least 1).
			int majorPart = data.getMajor() * (int) Math.pow(10, Math.floor(Math.log10(data.getMinor())) + 1);
			return majorPart + minorPart;
		} else {
			// Major, minor and revision become single digits, e.g. 4.2.2 gives 422.
			return data.getMajor() * 100 + data.getMinor() * 10 + data.getRevision() * 1;
		}
	}

	public ARModelFactory getARModelFactory(String identifier) {
		return this.providers.get(identifier);
	}

	/**
	 * @param object
	 *            {@link EObject}
	 * @return {@link ARModel} containing the {@link EObject} or null if object
	 *         belongs to no {@link ARModel} in workspace
	 * @deprecated Not needed any longer. Use {@link #getARModel(IProject)}
	 *             instead.
	 */
	@Deprecated
	public ARModel getARModel(EObject object) {
		ARModel model = null;
		if (AutosarObjectUtil.isArObject(object)) {

			// Fast path: find the object's file in the workspace and use its project.
			if (object.eResource() != null) { // faster algorithm
				// Search open file
				IProject project = null;
				IResource openResource = ResourcesPlugin.getWorkspace().getRoot()
						.findMember(object.eResource().getURI().toPlatformString(true));
				if (openResource != null && openResource.exists()) {
					project = openResource.getProject();
					model = INSTANCE.getARModel(project);
				}
			}
			if (model == null) { // greedy for all projects
				// Calls getARModel for every project, which builds any model not yet created. The
				// last model claiming the object wins.
				for (IProject proj : ResourcesPlugin.getWorkspace().getRoot().getProjects()) {
					ARModel mod = INSTANCE.getARModel(proj);
					if (mod != null && mod.getARModelDescriptor().belongsTo(object)) {
						model = mod;
					}
				}
			}
		}
		return model;
	}

	/**
	 * A resource change listener that will manage all the changes in resource
	 * that are managed by the {@link ARModelFactories}. Essentially it destroy
	 * the ARModel if the {@link IProject} is deleted/closed.
	 */
	private final class ResourceChangeListener implements IResourceChangeListener {

		public void resourceChanged(IResourceChangeEvent event) {
			switch (event.getType()) {
			case IResourceChangeEvent.PRE_DELETE:
			case IResourceChangeEvent.PRE_CLOSE:
				if (event.getResource() instanceof IProject) {
					synchronized (modelForProject) {
						// Runs under the same lock as getARModel, so no model is created for the
						// project during removal. removeARModel takes the lock again, which the
						// same thread is allowed to do.
						ARModel arModel = modelForProject.get(event.getResource());
						if (arModel != null) {
							removeARModel(arModel);
						}
						// The model is closed only after it has left the registry.
						if (arModel instanceof AbstractARModel) {
							((AbstractARModel) arModel).close();
						}
					}
				}
				break;
			}
		}
	};
}
