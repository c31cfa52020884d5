package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.predicates.Predicate;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Collection;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Basically, 'object' is the associated EObject (or class instance) which got loaded from AUTOSAR XML file
 * The 'attribute' is an attribute of a class (we like of course to use 'class' not 'EClass') of an object
 * An ObjectValue is a composition of an object and an attribute
 * 
 */
public interface SemanticObject {
	public String getShortName();
	public IProject getProject();
	/** Don't use, the method is unsafe:
	 * => if two different file have an object with the same name, you will only get one of them (the first object found in the project)
	 * => The path becomes '/AUTOSAR/EcucModuleConfigurationValues/EcucModuleConfigurationValues' if you have more than one element in AUTOSAR
	 */
	public String getPath();
	public String getPathWithResources();
	public SemanticObject getParent();
	/**
	 * One semantic object may stand for several underlying elements, so the data is a list; the
	 * type T is chosen by the caller and not checked.
	 */
	public <T extends GReferrable> List<T> getData();
	/**
	 * Picks the underlying element that belongs to the given file, where the same object is spread
	 * over several files.
	 */
	public <T extends GReferrable> T getData(IFile file);
	/**
	 * For queries expected to yield at most one object; use getObjects when several can match.
	 */
	public SemanticObject getSingleObject(QueryHandler query);
	public SemanticObject getSingleObject(Predicate predicate);
	public List<SemanticObject> getObjects(QueryHandler query);
	public List<SemanticObject> getObjects(Predicate predicate);
	/**
	 * Without a query or predicate, all child objects are returned.
	 */
	public List<SemanticObject> getObjects();
	public boolean hasObject(QueryHandler query);
	public boolean hasObject(Predicate predicate);
	/**
	 * Tries to get a single object value by walking down a given query.
	 */
	public <T extends ObjectValue<?,?>> T getSingleObjectValue(QueryHandler query);
	/**
	 * Tries to get a single object value matching the given predicate.
	 */
	public <T extends ObjectValue<?,?>> T getSingleObjectValue(Predicate predicate);
	/**
	 * Returns an "indirect" single object of type SemanticObjectValue by walking down a given query and looking for this indirection 
	 * 
	 * @param query - query to intermediate value
	 */@SuppressWarnings("rawtypes")
	public <V> SemanticObjectValue<V> getSingleSemanticObjectValue(QueryObjectAttribute query);
	/**
	 * Gets the object values by walking down a given query.
	 * 
	 * <p>This is a *semantic* method, meaning that results are not returned based on
	 * the static model schema but rather semantically.
	 * Example: if the following 2 path are valid
	 * AUTOSAR/EcucModuleConfigurationValues/Value1
	 * AUTOSAR/EcucModuleConfigurationValues/Value2
	 * This will return 2 value if you use the query
	 * AUTOSAR/EcucModuleConfigurationValues/*
	 */
	public <T extends ObjectValue<?,?>> List<T> getObjectValues(QueryHandler query);
	public <T extends ObjectValue<?,?>> List<T> getObjectValues(Predicate predicate);
	/**
	 * Without a query or predicate, all object values of this object are returned.
	 */
	public <T extends ObjectValue<?,?>> List<T> getObjectValues();
	/**
	 * Tests the semantic object class, not the EClass of the underlying data; use getDataEClass
	 * for that.
	 */
	public boolean isInstanceOf(Class<?> cls);
	/**
	 * Splits the object to the given file.
	 */
	public GReferrable splitToFile(IFile splitFile);
	/**
	 * Searches only within mObjects, and filter restricts which references are reported.
	 */
	public Collection<EStructuralFeature.Setting> findCrossReferences(ModelObjects mObjects, ARFilter filter);

	/**
	 * Returns the EClass of the underlying object(s) (i.e. the class of GReferrable)
	 * Note: when the object is resolved (we consider an object to be resolved when at least one
	 * underlying object is resolved), the EClass of the object is 'resolved', i.e. the returned EClass
	 * is actually the type of the underlying object and not the result type just after the query.
	 * 
	 * For example, the following snippet should display the same content on the console:
	 		SemanticQuery query = new SemanticQuery("AUTOSAR/FibexElements/FibexElement/Pdu");
			List<SemanticObject> objects = AL.query(query);
			for(SemanticObject object : objects) {
				System.out.println(object.getClass());
			}

			List<SemanticConfigContainer> containers = AL.query(query, SemanticConfigContainer.class);
			for(SemanticConfigContainer container : containers) {
				System.out.println(((GContainer)container.getUniqueObject().getData().get(0)).getClass());
			}
		
		 * Note 2: The EClass is resolved only if the object instance is resolved
		 * which means that if the object value are on a remote reference, asking the
		 * EClass on the source container will keep the query result type.
		 * 
		 * 
	 * @return one EClass or null (case of the MultiSemanticObject)
	 */
	public EClass getDataEClass();

	/**
	 * @return true if underlying data underlying object is a proxy
	 * We consider that a {@link SemanticObject} is a proxy when at least one underlying object is a proxy
	 * If the {@link SemanticObject} is not a proxy, all the underlying objects would have been
	 * resolved.
	 * 
	 * Note that in order to avoid loading unused model an object cannot be resolved as long
	 * as it remain unused.
	 */
	public boolean isProxy();
}
