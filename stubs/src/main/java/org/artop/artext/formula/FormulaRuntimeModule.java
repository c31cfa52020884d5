/* Stand-in for ARText (Artop) formula support: the Guice runtime module of the formula language. */
package org.artop.artext.formula;

import com.google.inject.Binder;
import com.google.inject.name.Names;

import org.artop.artext.formula.scoping.FormulaScopeProvider;
import org.artop.artext.util.AutosarQualifiedNameProvider;
import org.eclipse.xtext.Constants;
import org.eclipse.xtext.naming.IQualifiedNameProvider;
import org.eclipse.xtext.scoping.IScopeProvider;
import org.eclipse.xtext.scoping.impl.AbstractDeclarativeScopeProvider;
import org.eclipse.xtext.service.AbstractGenericModule;

/**
 * Binds the services of the formula language; subclasses override a {@code bind} method to replace one.
 */
public class FormulaRuntimeModule extends AbstractGenericModule {

	public Class<? extends IScopeProvider> bindIScopeProvider() {
		return FormulaScopeProvider.class;
	}

	public void configureIScopeProviderDelegate(Binder binder) {
		binder.bind(IScopeProvider.class).annotatedWith(Names.named(AbstractDeclarativeScopeProvider.NAMED_DELEGATE))
				.to(FormulaScopeProvider.ContentScopeProvider.class);
	}

	public Class<? extends IQualifiedNameProvider> bindIQualifiedNameProvider() {
		return AutosarQualifiedNameProvider.class;
	}

	public void configureFileExtensions(Binder binder) {
		binder.bind(String.class).annotatedWith(Names.named(Constants.FILE_EXTENSIONS)).toInstance(FormulaStandaloneSetup.FILE_EXTENSION);
	}
}
