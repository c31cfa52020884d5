package com.lorrilix.artop.autosar.internal2;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.InterimResultHandler;
import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.ecuc.EcucObjectComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * An interim result handler that sorts a copy of the query results with the
 * ECUC object comparator of the model's project.
 */
public class EcucValueSorter implements InterimResultHandler {

	private final ARModel model;

	public EcucValueSorter(ARModel model) {
		this.model = model;
	}

	@Override
	public <T extends EObject> List<T> processResult(QueryHandler queryHandler, List<T> result) {
		// Sorts a copy, so the caller's list is left unchanged and an unmodifiable input list can
		// still be sorted.
		result = new ArrayList<T>(result);
		// The comparator comes from the project of the model passed to the constructor.
		EcucObjectComparator<T> ecucObjectComparator = ARModelFactories.INSTANCE.getInternalEcucService(model.getProject()).getEcucObjectComparator();
		Collections.sort(result, ecucObjectComparator);
		return result;
	}
}
