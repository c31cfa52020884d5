package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.ecuc.EcucObjectComparator;

import org.eclipse.emf.ecore.EObject;

/**
 * 
 * This interface provides internal ECUC services, such as the ECUC object comparator.
 * 
 */
public interface ARInternalEcucService {

	/**
	 * T is chosen by the caller alone, since no argument fixes it.
	 */
	public <T extends EObject> EcucObjectComparator<T> getEcucObjectComparator();

}
