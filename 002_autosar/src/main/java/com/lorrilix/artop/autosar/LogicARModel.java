/*
 * Query interface over an AUTOSAR model that answers in terms of semantic objects and object
 * values rather than raw model elements. Each lookup is chosen by a ModelObjects kind together
 * with either a QueryHandler or a Predicate, and comes in single, list and existence variants. The
 * interface also covers removal, cross-reference search and lookup of semantic objects by short
 * name.
 */
package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.predicates.Predicate;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

public interface LogicARModel {
	ARModel getARModel();

	IProject getProject();
	
	SemanticObject getSingleObject(ModelObjects objectType, QueryHandler queryHandler);
	SemanticObject getSingleObject(ModelObjects objectType, Predicate predicate);
	List<SemanticObject> getObjects(ModelObjects objectType, QueryHandler queryHandler);
	List<SemanticObject> getObjects(ModelObjects objectType, Predicate predicate);
	boolean hasObject(ModelObjects objectType, QueryHandler queryHandler);
	boolean hasObject(ModelObjects objectType, Predicate predicate);
	
	<T extends ObjectValue<?,?>> T getSingleObjectValue(ModelObjects objectType, QueryHandler queryHandler);
	<T extends ObjectValue<?,?>> T getSingleObjectValue(ModelObjects objectType, Predicate predicate);
	<T extends ObjectValue<?,?>> List<T> getObjectValues(ModelObjects objectType, QueryHandler queryHandler);
	<T extends ObjectValue<?,?>> List<T> getObjectValues(ModelObjects objectType,
			Predicate predicate);
	
	SemanticObject getSemanticObject(GReferrable referrable);
	SemanticObject getSemanticObject(GReferrable referrable, QueryHandler queryHandler);

	void removeObject(SemanticObject semanticObject);

	/*
	 * Special purpose methods
	 */
	<V> SemanticObjectValue<V> getSingleSemanticObjectValue(ModelObjects objectType, QueryObjectAttribute attribute);

	/**
	 * The result maps each semantic object to EMF structural feature settings, the EMF form for a
	 * reference held in a feature of another object.
	 */
	Map<SemanticObject, Collection<EStructuralFeature.Setting>> findCrossReferences(Collection<SemanticObject> elements, ModelObjects modelObjects, ARFilter filter);

	/**
	 * Short-name lookup comes in two forms: one names the type as an EClass, the other as a
	 * string.
	 */
	SemanticObject getSemanticObject(String shortName, EClass eClass);
	SemanticObject getSemanticObject(String shortName, String type);
}
