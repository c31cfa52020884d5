package com.lorrilix.artop.autosar.ecuc;

import java.io.Serializable;
import java.util.Comparator;

import org.eclipse.emf.ecore.EObject;

/**
 * Comparator for comparing two {@link EObject} instances in order to define a stable ordering to be used by applications
 */
public interface EcucObjectComparator<T extends EObject> extends Comparator<T>, Serializable {

	/**
	 * Determines if this comparator is responsible to compare the given object
	 * @param objectToCheck
	 * @return true if this comparator is responsible for comparing the given object
	 */
	boolean isComparable(T objectToCheck);
}
