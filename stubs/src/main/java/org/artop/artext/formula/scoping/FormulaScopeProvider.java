/* Stand-in for ARText (Artop) formula support: the declarative scope provider of the formula language. */
package org.artop.artext.formula.scoping;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.xtext.naming.IQualifiedNameProvider;
import org.eclipse.xtext.scoping.IScope;
import org.eclipse.xtext.scoping.IScopeProvider;
import org.eclipse.xtext.scoping.Scopes;
import org.eclipse.xtext.scoping.impl.AbstractDeclarativeScopeProvider;

/**
 * Scopes of formula references: a {@code scope_<Class>_<reference>(EObject, EReference)} method of a subclass
 * gives the scope, else the delegate does.
 */
public class FormulaScopeProvider extends AbstractDeclarativeScopeProvider {

	/**
	 * The default delegate: every element of the referenced type in the context's resource set (or resource, or
	 * containment tree), named by the qualified name provider.
	 */
	public static class ContentScopeProvider implements IScopeProvider {

		@Inject
		private IQualifiedNameProvider nameProvider;

		@Override
		public IScope getScope(EObject context, EReference reference) {
			Resource resource = context.eResource();
			Notifier root = resource == null ? EcoreUtil.getRootContainer(context) : resource.getResourceSet() == null ? resource : resource.getResourceSet();
			List<EObject> elements = new ArrayList<EObject>();
			for (Iterator<Object> contents = EcoreUtil.getAllContents(Collections.singleton(root), true); contents.hasNext();) {
				Object element = contents.next();
				if (reference.getEReferenceType().isInstance(element)) {
					elements.add((EObject) element);
				}
			}
			return Scopes.scopeFor(elements, nameProvider, IScope.NULLSCOPE);
		}
	}
}
