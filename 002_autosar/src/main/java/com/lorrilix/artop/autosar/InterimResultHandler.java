/*
 * Receives each intermediate result list and returns the list that continues.
 */
package com.lorrilix.artop.autosar;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

public interface InterimResultHandler {
	<T extends EObject> List<T> processResult(QueryHandler queryHandler, List<T> interimResults);
}
