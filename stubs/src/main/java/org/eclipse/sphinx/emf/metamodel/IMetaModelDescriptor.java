/* Stand-in for Sphinx: org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor, the description of a meta-model release. */
package org.eclipse.sphinx.emf.metamodel;

import org.eclipse.emf.ecore.EPackage;

/**
 * A meta-model release: its identifier (shared by the releases of one family), name, root package and content type.
 */
public interface IMetaModelDescriptor {

	String getIdentifier();

	String getName();

	EPackage getRootEPackage();

	String getDefaultContentTypeId();
}
