/* Stand-in for ARText (Artop) formula support: the evaluation context attached to a formula resource. */
package org.artop.artext.formula.util;

import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Carries the evaluation context and the type of referenced elements to the scope provider.
 */
public class EvaluationContextAdapter extends AdapterImpl {

	private final EObject context;

	private final EClass referencedType;

	public EvaluationContextAdapter(EObject context, EClass referencedType) {
		this.context = context;
		this.referencedType = referencedType;
	}

	/**
	 * @return the adapter of the given resource, or null
	 */
	public static EvaluationContextAdapter from(Resource resource) {
		return resource == null ? null : (EvaluationContextAdapter) EcoreUtil.getAdapter(resource.eAdapters(), EvaluationContextAdapter.class);
	}

	@Override
	public boolean isAdapterForType(Object type) {
		return type == EvaluationContextAdapter.class;
	}

	public EObject getContext() {
		return context;
	}

	public EClass getReferencedType() {
		return referencedType;
	}
}
