/*
 * Checks on the model opened as "hc_var" that resolving pre-build variation points makes it
 * variant free and removes the containers that are not kept. It then checks that resolving
 * formulas replaces each formula value by its evaluated number.
 */
package com.lorrilix.artop.autosar.r449;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import autosar40.ecucdescription.EcucContainerValue;
import autosar40.ecucdescription.EcucNumericalParamValue;
import autosar40.genericstructure.varianthandling.attributevaluevariationpoints.NumericalValueVariationPoint;
import gautosar.gecucdescription.GModuleConfiguration;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Resolving the pre-build variation points and the formulas of a model.
 */
public class VariantResolutionTest extends ServiceTestBase {

	@BeforeClass
	public static void openModel() throws Exception {
		// Opened once for the whole class; the test changes this model in place, so any further
		// test would see it already resolved.
		open("hc_var");
	}

	@Test
	public void variationPointsAndFormulasAreResolved() {
		assertFalse(model.isVariantFree());
		model.resolvePrebuildVariationPoints();
		assertTrue(model.isVariantFree());
		GModuleConfiguration comVar = find("/VarCfg/ComVar");
		// Only Always and Kept remain under ComVar, in this order; every other container was
		// dropped by the resolution.
		assertEquals(Arrays.asList("/VarCfg/ComVar/Always", "/VarCfg/ComVar/Kept"), paths(comVar.gGetContainers()));
		assertNull(((EcucContainerValue) find("/VarCfg/ComVar/Kept")).getVariationPoint());

		model.resolveFormulas();
		EcucContainerValue always = find("/VarCfg/ComVar/Always");
		NumericalValueVariationPoint size = ((EcucNumericalParamValue) always.getParameterValues().get(0)).getValue();
		assertEquals("6", size.gGetMixedText());
		// The resolved value is plain text with an empty getSyscs list, so no reference is left
		// inside it.
		assertTrue(size.getSyscs().isEmpty());
		// a formula that is only a reference
		EcucContainerValue kept = find("/VarCfg/ComVar/Kept");
		assertEquals("3", ((EcucNumericalParamValue) kept.getParameterValues().get(0)).getValue().gGetMixedText());
	}
}
