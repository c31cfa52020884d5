/* Stand-in for ARText (Artop) formula support: the standalone (non-OSGi) setup of the formula language. */
package org.artop.artext.formula;

import com.google.inject.Guice;
import com.google.inject.Injector;

import org.artop.artext.formula.formula.FormulaPackage;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.xtext.ISetup;
import org.eclipse.xtext.resource.IResourceServiceProvider;

/**
 * Creates the injector of the formula language and registers the language with EMF and Xtext, where
 * FormulaStringParser finds its services.
 */
public class FormulaStandaloneSetup implements ISetup {

	/** The file extension the formula language is registered under. */
	public static final String FILE_EXTENSION = "formula";

	@Override
	public Injector createInjectorAndDoEMFRegistration() {
		Injector injector = createInjector();
		EPackage.Registry.INSTANCE.put(FormulaPackage.eNS_URI, FormulaPackage.eINSTANCE);
		IResourceServiceProvider.Registry.INSTANCE.getExtensionToFactoryMap().put(FILE_EXTENSION, injector.getInstance(IResourceServiceProvider.class));
		return injector;
	}

	public Injector createInjector() {
		return Guice.createInjector(new FormulaRuntimeModule());
	}
}
