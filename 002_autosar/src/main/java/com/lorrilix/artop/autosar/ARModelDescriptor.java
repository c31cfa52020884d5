package com.lorrilix.artop.autosar;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

/**
 * This interface provides information associated to an {@link ARModel}.
 * Information can be get from an {@link ARModel} through
 * {@link ARModel#getARModelDescriptor()}.
 */
public interface ARModelDescriptor {

	/**
	 * @param <T>
	 *            {@link IMetaModelDescriptor} of which type {@link ARModel}
	 *            belongs.
	 * @return {@link IMetaModelDescriptor} to which classes of this
	 *         {@link ARModel} belongs.
	 */
	@SuppressWarnings({ "unchecked", "nls" })
	<T extends IMetaModelDescriptor> T getAutosarReleaseDescriptor();

	/**
	 * @param object
	 *            EObject
	 * @return true if EObject belongs to this {@link ARModel}.
	 */
	boolean belongsTo(EObject object);
}
