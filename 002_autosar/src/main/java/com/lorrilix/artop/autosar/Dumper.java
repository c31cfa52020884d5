/*
 * Builds short readable descriptions of projects, resources, resource sets, AUTOSAR referrables,
 * other EMF objects and semantic objects for messages. The collection variant joins the
 * single-object texts with commas and limits how many elements it describes.
 */
package com.lorrilix.artop.autosar;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;

public class Dumper {
	
	private static final int MAX_OBJECTS_FOR_TOSTRING = 5;
	
	/**
	 * Dump up to {@link #MAX_OBJECTS_FOR_TOSTRING} elements
	 * @param objects elements to dump
	 * @return concatenation of dumped object, separated by a comma (',')
	 */
	public static String dump(Collection<?> objects) {
		String sourceAsString = "";
		Iterator<?> it = objects.iterator();
		int i = 0;
		// Stops after MAX_OBJECTS_FOR_TOSTRING elements. For example, seven objects yield five
		// descriptions followed by "..." appended directly after the fifth, with no comma before
		// it.
		while (it.hasNext() && i < MAX_OBJECTS_FOR_TOSTRING) {
			i++;
			Object object = it.next();
			if (!sourceAsString.isEmpty()) {
				sourceAsString += ", ";
			}
			sourceAsString += dump(object);
		}
		if (objects.size() > MAX_OBJECTS_FOR_TOSTRING) {
			sourceAsString += "...";
		}
		return sourceAsString;
	}

	/**
	 * The checks run in order, so referrables are shown with class and short name before the
	 * generic EObject branch is reached. That branch shows the class name and the hash code in hex
	 * with a 0x prefix. A non-empty semantic object is named after the class of its first data
	 * element.
	 */
	static String dump(Object object) {
		String result;
		if (object instanceof IProject) {
			result = "Project '" + ((IProject) object).getName() + "'";
		} else if (object instanceof Resource) {
			result = "Resource '" + ((Resource) object).getURI().toString() + "'";
		} else if (object instanceof ResourceSet) {
			result = "ResourceSet '" + ((ResourceSet) object).toString() + "'";
		} else if (object instanceof GReferrable) {
			result = ((GReferrable) object).eClass().getName() + " '" + ((GReferrable) object).gGetShortName() + "'";
		} else if (object instanceof EObject) {
			result = String.format("%s (%#x)", ((EObject) object).eClass().getName(), object.hashCode());
		} else if (object instanceof SemanticObject) {
			SemanticObject sem = (SemanticObject) object;
			if (sem.getData().isEmpty()) {
				result =  "Empty SemanticObject '" +  sem.getShortName() + "'";
			} else {
				result = "Semantic " + sem.getData().get(0).eClass().getName() + " '" +  sem.getShortName() + "'";
			}
		} else if (object != null) {
			result = object.toString();
		} else {
			result = "null";
		}
		return result;
	}

}
