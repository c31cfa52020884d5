package com.lorrilix.artop.formula.internal.parser;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import org.artop.artext.formula.FormulaStandaloneSetup;

/**
 * Custom FormulaStandaloneSetup to allow the use of {@code ARFormulaRuntimeModule}, which provides
 * a scope provider able to provide the model context when evaluating a formula.
 */
public class ARFormulaStandaloneSetup extends FormulaStandaloneSetup {

  /**
   * Registers the formula language with EMF using this class's injector, so the custom runtime
   * module takes effect.
   */
  public static void doSetup() {
    new ARFormulaStandaloneSetup().createInjectorAndDoEMFRegistration();
  }

  @Override
  public Injector createInjector() {
    // Only ARFormulaRuntimeModule is installed, replacing the default scope provider binding.
    return Guice.createInjector(new Module[] { new ARFormulaRuntimeModule() });

  }

}
