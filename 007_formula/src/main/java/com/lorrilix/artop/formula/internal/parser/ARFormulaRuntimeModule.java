package com.lorrilix.artop.formula.internal.parser;

import com.google.inject.Module;

import org.artop.artext.formula.FormulaRuntimeModule;
import org.eclipse.xtext.scoping.IScopeProvider;

/**
 * Redefines this xtext generated class to bind ARFormulaScopeProvider instead of FormulaScopeProvider
 */
public class ARFormulaRuntimeModule extends FormulaRuntimeModule implements Module {

  @Override
  public Class<? extends IScopeProvider> bindIScopeProvider() {
    // Only the scope provider changes, so sysc() references resolve through
    // ARFormulaScopeProvider.
    return ARFormulaScopeProvider.class;
  }

}
