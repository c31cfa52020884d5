package com.lorrilix.artop.util;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.LogicARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.ObjectValue;
import com.lorrilix.artop.autosar.ParameterBooleanValue;
import com.lorrilix.artop.autosar.ParameterDoubleValue;
import com.lorrilix.artop.autosar.ParameterEnumerationValue;
import com.lorrilix.artop.autosar.ParameterIntegerValue;
import com.lorrilix.artop.autosar.ParameterStringValue;
import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.ReferenceValue;
import com.lorrilix.artop.autosar.ResourcesUtil;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.sphinx.emf.workspace.loading.ModelLoadManager;

/**
 * Static facade over ARModelFactories, ResourcesUtil and the Sphinx ModelLoadManager. The
 * deprecated methods take no project, so they find the ARModel from the model object they are
 * given.
 */
public class ARModelUtil {
	
	/**
	 * Helper method to access the ARModel implementation for the specified Eclipse project
	 * @param project	the Eclipse project
	 * @return			the ARModel implementation
	 */
	public static ARModel getARModel(IProject project){
		return ARModelFactories.INSTANCE.getARModel(project);
	}
	
	/**
	 * Helper method to access the LogicARModel implementation for the specified Eclipse project
	 * @param project	the Eclipse project
	 * @return			the LogicARModel implementation
	 */
	public static LogicARModel getLogicARModel(IProject project){
		return ARModelFactories.INSTANCE.getLogicARModel(project);		
	}
	
	/**
	 * Loads the resources of an Eclipse IProject through the Sphinx model load manager.
	 * @param project						the Eclipse IProject object that holds the AUTOSAR model.
	 * @param includeReferencedProjects		if true the referenced projects are loaded as well
	 * @param async							if true the loading is performed asynchronously
	 * @param monitor						the monitor that reports progress information
	 */	
	public static void loadProject(IProject project, boolean includeReferencedProjects, boolean async, IProgressMonitor monitor){
		ModelLoadManager.INSTANCE.loadProject(project, includeReferencedProjects, async, monitor);
	}

	/***********************************************************************************************************
	 * CHECKSTYLE:OFF
	 * 
	 * Deprecated methods
	 ***********************************************************************************************************/
	@Deprecated
	public static <T extends EObject> T getSingleObject(ModelObjects modelObjects, QueryHandler queryHandler){
		// The result is cast to the caller's T without a check. A wrong T only fails with a
		// ClassCastException where the caller assigns the result.
		ARModel arModel = getARModel(modelObjects);
		return (T) arModel.getSingleObject(modelObjects, queryHandler);		
	}

	@Deprecated
	public static <T extends EObject> List<T> getObjects(ModelObjects modelObjects, QueryHandler queryHandler){
		ARModel arModel = getARModel(modelObjects);
		return arModel.getObjects(modelObjects, queryHandler);		
	}

	@Deprecated
	public static boolean hasObject(ModelObjects modelObjects, QueryHandler queryHandler){
		ARModel arModel = getARModel(modelObjects);
		return arModel.hasObject(modelObjects, queryHandler);		
	}

	@Deprecated
	public static <T extends ObjectValue<?,?>> T getSingleObjectValue(ModelObjects modelObjects, QueryHandler queryHandler){
		ARModel arModel = getARModel(modelObjects);
		return (T) arModel.getSingleObjectValue(modelObjects, queryHandler);		
	}

	@Deprecated
	public static <T extends ObjectValue<?,?>> List<T> getObjectValues(ModelObjects modelObjects, QueryHandler queryHandler){
		ARModel arModel = getARModel(modelObjects);
		return arModel.getObjectValues(modelObjects, queryHandler);		
	}

	@Deprecated
	public static void removeObjectValue(ObjectValue<?, ?> objectValue){
		// ObjectValue is cast to EObject to find its model, so an implementation that is not an
		// EObject fails here with a ClassCastException.
		ARModel arModel = getARModel((EObject) objectValue);
		arModel.removeObjectValue(objectValue);		
	}

	@Deprecated
	public static <T extends GAUTOSAR> T createAutosarObject(IProject project){
		// The project is used here because no model object exists yet to find the model from.
		ARModel arModel = ARModelFactories.INSTANCE.getARModel(project);
		return (T) arModel.createAutosarObject();		
	}
	
	@Deprecated
	public static <T extends GARPackage> T addARPackage(GAUTOSAR autosar, String shortName){
		ARModel arModel = getARModel(autosar);
		return (T) arModel.addARPackage(autosar, shortName);		
	}

	/**
	 * This overload is chosen for a package parent, and the GAUTOSAR one above for a root. The
	 * choice follows the static type of the first argument.
	 */
	@Deprecated
	public static <T extends GARPackage> T addARPackage(T arPackage, String shortName){
		ARModel arModel = getARModel(arPackage);
		return (T) arModel.addARPackage(arPackage, shortName);		
	}

	@Deprecated
	public static <T extends GModuleConfiguration> T addModuleConfiguration(GARPackage arPackage, GModuleDef moduleDef, String shortName){
		ARModel arModel = getARModel(arPackage);
		return (T) arModel.addModuleConfiguration(arPackage, moduleDef, shortName);		
	}

	@Deprecated
	public static <T extends GContainer> T addContainer(GModuleConfiguration moduleConfiguration, String containerDefShortName, String shortName){
		ARModel arModel = getARModel(moduleConfiguration);
		return (T) arModel.addContainer(moduleConfiguration, containerDefShortName, shortName);		
	}

	@Deprecated
	public static <T extends GContainer> T addContainer(GContainer container, String containerDefShortName, String shortName){
		ARModel arModel = getARModel(container);
		return (T) arModel.addContainer(container, containerDefShortName, shortName);		
	}

	@Deprecated
	public static void removeContainer(GContainer container){
		ARModel arModel = getARModel(container);
		arModel.removeContainer(container);		
	}
	
	@Deprecated
	public static ParameterStringValue<?> addStringValue(GContainer container, String parameterDefShortName, String value){
		ARModel arModel = getARModel(container);
		return arModel.addStringValue(container, parameterDefShortName, value);		
	}

	@Deprecated
	public static ParameterEnumerationValue<?> addEnumerationValue(GContainer container, String parameterDefShortName, String value){
		ARModel arModel = getARModel(container);
		return arModel.addEnumerationValue(container, parameterDefShortName, value);		
	}

	@Deprecated
	public static ParameterIntegerValue<?> addIntegerValue(GContainer container, String parameterDefShortName, Integer value){
		ARModel arModel = getARModel(container);
		return arModel.addIntegerValue(container, parameterDefShortName, value);		
	}

	@Deprecated
	public static ParameterDoubleValue<?> addDoubleValue(GContainer container, String parameterDefShortName, Double value){
		ARModel arModel = getARModel(container);
		return arModel.addDoubleValue(container, parameterDefShortName, value);		
	}

	@Deprecated
	public static ParameterBooleanValue<?> addBooleanValue(GContainer container, String parameterDefShortName, Boolean value){
		ARModel arModel = getARModel(container);
		return arModel.addBooleanValue(container, parameterDefShortName, value);		
	}

	@Deprecated
	public static ReferenceValue<?, ?> addReferenceValue(GContainer container, String referenceDefShortName, GIdentifiable value){
		ARModel arModel = getARModel(container);
		return arModel.addReferenceValue(container, referenceDefShortName, value);		
	}
	
	/***********************************************************************************************************
	 * CHECKSTYLE:ON
	 * 
	 * Generic methods
	 ***********************************************************************************************************/
	
	/**
	 * Returns a list of the resources loaded for the given project.
	 * 
	 * @param project				the Eclipse IProject object that holds the AUTOSAR model.
	 * @return						a list of the resources loaded for the given project
	 */	
	public static List<Resource> getResourcesInModel(IProject project) {
		// A null name list is handed on unchanged to ResourcesUtil.
		return getResourcesInModel(project, null);
	}
	
	/**
	 * Returns a list of the resources loaded for the given project.
	 * 
	 * @param project				the Eclipse IProject object that holds the AUTOSAR model.
	 * @param nameList				the name list handed on to ResourcesUtil; may be null
	 * @return						a list of the resources loaded for the given project
	 */	
	public static List<Resource> getResourcesInModel(IProject project, String nameList) {
		return ResourcesUtil.getResourcesInModel(project, nameList);
	}
	
	/**
	 * Stores the resources in the AR model for the given project.
	 * 
	 * @param project					the Eclipse IProject object that holds the AUTOSAR model.
	 */	
	public static void saveProject(IProject project){
		ResourcesUtil.saveProject(project);
	}
	
	/**
	 * Stores the given file of the AR model for the given project.
	 * 
	 * @param project					the Eclipse IProject object that holds the AUTOSAR model.
	 * @param autosar					the AUTOSAR root object of the model
	 * @param file						the file to store
	 */	
	public static void saveFile(IProject project, GAUTOSAR autosar, IFile file) {
		ResourcesUtil.saveFile(project, autosar, file);
	}
	
	/**
	 * Returns a collection of all loaded resources for this project that have unsaved data. 
	 * 
	 * @param project	the Eclipse IProject object that holds the AUTOSAR model.
	 * @return			A collection of all loaded resources for this project that have unsaved data. 
	 */
	public static Collection<Resource> getDirtyResources(IProject project) {
		return ResourcesUtil.getDirtyResources(project);
	}
	
	/**
	 * Loads the model of the project if needed. 
	 * 
	 * @param project	the Eclipse IProject object that holds the AUTOSAR model.
	 */
	public static void loadModelIfNecessary(IProject project){
		ARModelFactories.loadModelIfNecessary(project);
	}

	/****************************************************************************************************
	 * Private methods
	 *****************************************************************************************************/

		
	private static ARModel getARModel(ModelObjects objects){
		// Only the first object decides the model, so all objects are taken to belong to the same
		// one. An empty list fails on get(0) before any lookup, and a non-EObject element fails on
		// the cast.
		EObject obj = (EObject) objects.getObjects().get(0);
		return getARModel(obj);
	}
	
	/**
	 * A null object, or one whose model cannot be resolved, is reported as an
	 * InvalidParameterException.
	 */
	private static ARModel getARModel(EObject obj){
		ARModel model = null;
		if(obj == null){
			throw new InvalidParameterException("Object is null");
		}
		// For an object outside any resource, lookup failures are only logged. The null check
		// below then turns them into an InvalidParameterException, so the cause is visible only in
		// the log.
		if (obj.eResource() == null){
			try {
				model = ARModelFactories.INSTANCE.getARModel(obj);
			}
			catch (Exception exception) {
				Logger.getLogger(ARModelUtil.class.getName()).log(Level.SEVERE, "Error resolving ARModel for object " + obj, exception);
			}
		}
		else{
			// For an object in a resource there is no try block, so exceptions from the lookup
			// reach the caller unchanged.
			if(obj.eResource().getContents()==null){
				throw new InvalidParameterException("Object is null");
			}
			model = ARModelFactories.INSTANCE.getARModel(obj);
		}		
		// Both branches end here. A lookup that returned null without throwing is rejected the
		// same way as a logged failure.
		if(model == null){
			throw new InvalidParameterException("Given model object " + obj + " is not a member of an AUTOSAR model");
		}
		
		return model;
	}
	

}
