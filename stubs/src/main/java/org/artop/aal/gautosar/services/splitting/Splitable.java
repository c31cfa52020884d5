/* Stand-in for Artop AAL: org.artop.aal.gautosar.services.splitting.Splitable, an element split across files. */
package org.artop.aal.gautosar.services.splitting;

import org.eclipse.emf.ecore.EObject;

/**
 * A view of a model element whose definition is split across several files.
 */
public interface Splitable {

	/**
	 * @return the element this view wraps
	 */
	EObject wrappedElement();
}
