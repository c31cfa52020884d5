/*
 * Removes pre-build variation content from a model. run walks the whole project through a filter
 * that wraps the model's variant handling filter. During the walk it records rejected objects and,
 * for accepted ones, the variation point the filter reports. After the walk it widens the rejected
 * referrables with the referrables of their semantic objects and deletes them in one write
 * transaction. It then deletes the recorded variation points in a second transaction and marks an
 * internal model as variant-free.
 */
package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.filter.AbstractARFilter;
import com.lorrilix.artop.autosar.internal.InternalARModel;
import com.lorrilix.artop.autosar.variant.VariationPointProvider;

import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The implementation of prebuild variation points resolver.
 */
class PrebuildVariationPointsResolver {

	private static final Logger logger = Logger.getLogger(PrebuildVariationPointsResolver.class.getName());

	private final ARModel model;

	private final LogicARModel logicModel;

	/**
	 * Only for internal use.
	 */
	PrebuildVariationPointsResolver(ARModel model) {
		this.model = model;
		// The logic model is looked up once here and used to find semantic objects for rejected
		// referrables.
		this.logicModel = ARModelFactories.INSTANCE.getLogicARModel(model);
	}

	void run() {
		// Variation points of objects the filter kept; they are deleted after the rejected
		// objects.
		Set<GARObject> activeVariationPoints = new HashSet<GARObject>();

		long t0 = System.currentTimeMillis();

		ARFilter variantHandlingFilter = model.getServiceFactory().getFilterService().getVariantHandlingFilter();
		Set<EObject> discardedObjects = new HashSet<EObject>();

		// The wrapper leaves each decision to the variant handling filter and only records its
		// outcome.
		ARFilter collectingFilter = new AbstractARFilter() {
			@Override
			public boolean accept(EObject object) {
				boolean isDiscarded = !variantHandlingFilter.accept(object);
				if (isDiscarded) {
					discardedObjects.add(object);
				} else if (variantHandlingFilter instanceof VariationPointProvider) {
					// The provider is read right after its accept call on the same object, so the
					// variation point stored belongs to that object.
					Optional<GARObject> optionalVariationPoint = ((VariationPointProvider) variantHandlingFilter)
							.getVariationPoint();
					if (optionalVariationPoint.isPresent()) {
						activeVariationPoints.add(optionalVariationPoint.get());
					}
				}
				return !isDiscarded;
			}
		};

		// The handler carries the collecting filter and a non-tolerant search engine; setFilter
		// returns the handler so the calls chain.
		QueryHandler query = new PassThroughQueryHandler();
		IProject project = model.getProject();
		try {
			// The returned objects are ignored; the call runs only so the filter fills the two
			// sets.
			model.getObjects(ModelObjects.MO(project), query.setFilter(collectingFilter).setSearchEngine(new NotTolerantSearchEngine()));

			// collect semantic object to remove
			Set<EObject> extendedDiscardedObjects = new HashSet<>(discardedObjects);
			for (EObject eObject : discardedObjects) {
				if (eObject instanceof GReferrable) {
					// All referrables of a rejected element's semantic object are removed too. If
					// the semantic object holds the element and two others, two new entries are
					// added, because the set ignores the duplicate.
					SemanticObject semantic = logicModel.getSemanticObject((GReferrable)eObject, new PassThroughQueryHandler());
					if (semantic != null) {
						for (GReferrable referrable : semantic.getData()) {
							extendedDiscardedObjects.add(referrable);
						}
					}
				}
			}

			// remove prebuild variation points at the end after the whole traversal is done
			if (!extendedDiscardedObjects.isEmpty()) {
				// A transaction is opened only when something is to be removed; its first element
				// is passed to the runnable with the label.
				model.executeInWriteTransaction(new TransactionRunnable(extendedDiscardedObjects.iterator().next(), "Remove discarded objects") {
					@Override
					public void run() {
						for (EObject eObject : extendedDiscardedObjects) {
							// EcoreUtil.remove detaches each object from its container or
							// resource, and its children go with it.
							EcoreUtil.remove(eObject);
						}
					}
				});
			}

			if (!activeVariationPoints.isEmpty()) {
				// The variation points are removed in a separate transaction after the rejected
				// objects, with the same label.
				model.executeInWriteTransaction(new TransactionRunnable(activeVariationPoints.iterator().next(),
						"Remove discarded objects") {
					@Override
					public void run() {
						for (GARObject activeVariationPoint : activeVariationPoints) {
							EcoreUtil.remove(activeVariationPoint);
						}
					}
				});
			}

			// Only an internal model can record that it no longer holds variation content.
			if (model instanceof InternalARModel) {
				((InternalARModel) model).isVariantFree(true);
			}

			// The count logged covers only the top-level objects removed, not their children.
			logger.log(Level.FINE,
					"Time to remove all prebuild variation points: {0} ms. {1} objects (plus their children) "
					+ "have been removed.",
					new Object[] {
							(System.currentTimeMillis() - t0),
							extendedDiscardedObjects.size()
					});

		} finally {
			// activeVariationPoints is cleared even when the traversal or a transaction throws.
			activeVariationPoints.clear();
		}
	}
}
