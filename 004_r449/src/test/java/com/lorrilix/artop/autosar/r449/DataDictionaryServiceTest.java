/*
 * Tests the data dictionary service on the hc_data project: the predefined variant, its value set
 * and its constant values, checks of a constant's value against the limits of its data,
 * conversions by compu methods of each category, and the validator of variant constant values.
 * setValue rewrites the formula text of a constant in a write transaction, and isValid runs
 * validation right after it. The tests that change values restore Channels to 3 and Speed to 20 in
 * finally blocks, so the other tests see the original data whatever their order.
 */
package com.lorrilix.artop.autosar.r449;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.datadict.ARCompuMethod;
import com.lorrilix.artop.autosar.datadict.ARDataDictionaryService;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.gswcomponents.gdatatype.gcomputationmethod.GCompuMethod;

import java.util.Arrays;

import org.eclipse.core.runtime.IStatus;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data dictionary service (system constants, limits, compu methods) and the validation service.
 */
public class DataDictionaryServiceTest extends ServiceTestBase {

	/**
	 * Fetched once after the model is opened; all tests in this class use this instance.
	 */
	private static ARDataDictionaryService dictionary;

	@BeforeClass
	public static void openModel() throws Exception {
		open("hc_data");
		dictionary = model.getServiceFactory().getDataDictionaryService();
	}

	/** Sets the value of the constant in the value set of the predefined variant. */
	private static void setValue(String constant, String value) {
		GSwSystemconst swSystemconst = find(constant);
		// The whole mixed text of the formula is replaced, so the value is a literal string such
		// as "4" rather than a number.
		model.executeInWriteTransaction(() -> dictionary.getSwSystemconstValue(swSystemconst).getFormulaExpression().gSetMixedText(value), "set");
	}

	private static boolean isValid(String constant, String value) {
		setValue(constant, value);
		// Validation reads the value that was just written, so each call checks one candidate
		// value.
		return dictionary.validateConstantValue((GSwSystemconst) find(constant)).isOK();
	}

	@Test
	public void constantValuesOfThePredefinedVariantAreCheckedAgainstTheirLimits() {
		assertEquals(Arrays.asList("/Vars/Variant"), paths(dictionary.getPredefinedVariants()));
		assertEquals(Arrays.asList("/Vars/Values"), paths(dictionary.getSwSystemconstantValueSets()));
		assertEquals(3, dictionary.getSwSystemconstValues().size());
		assertEquals(3, dictionary.getSwSystemconstObjectValues().size());
		assertEquals(20, (int) dictionary.getSwSystemconstValue((GSwSystemconst) find("/Vars/Speed")).getIntegerValue());
		try {
			// internal [1..4[
			assertTrue(isValid("/Vars/Channels", "1"));
			// 4 is the excluded upper end of the half-open range [1..4[, so it fails while 1
			// passes.
			assertFalse(isValid("/Vars/Channels", "4"));
			// physical 10 + 2 * internal in ]-infinite..50], and a limit of 1000 mapped to internal by a method
			// that converts only from physical
			assertTrue(isValid("/Vars/Speed", "-1000"));
			// Internal 20 gives physical 10 + 2 * 20 = 50, exactly the included upper bound; -1000
			// passes because the lower end is open.
			assertTrue(isValid("/Vars/Speed", "20"));
			// Internal 21 gives 10 + 2 * 21 = 52, which is above 50.
			assertFalse(isValid("/Vars/Speed", "21"));
			// a compu method without data constraint
			assertTrue(dictionary.validateConstantValue((GSwSystemconst) find("/Vars/Mode")).isOK());
		} finally {
			// Restores the starting values, because setValue changes the model that all tests
			// share.
			setValue("/Vars/Channels", "3");
			setValue("/Vars/Speed", "20");
		}
	}

	private static Object physical(String compuMethod, Number internal) {
		// The compu method wrapper is built anew on each call from the semantic object of the
		// model element.
		return compuMethod(compuMethod).convertInternalToPhys(internal);
	}

	private static ARCompuMethod compuMethod(String path) {
		return model.getObjectFactory().createCompuMethod(ARModelFactories.INSTANCE.getLogicARModel(model).getSemanticObject((GCompuMethod) find(path)));
	}

	@Test
	public void compuMethodsConvertByTheirCategory() {
		assertEquals(12, physical("/Compu/Ident", 12));
		// 12 gives 34 and 30 converts back to 10, which fits physical = 2 * internal + 10; the
		// linear results are doubles, while the identical method keeps the integer 12.
		assertEquals(34.0, physical("/Compu/Linear", 12));
		assertEquals(10.0, compuMethod("/Compu/Linear").convertPhysToInternal(30).doubleValue(), 0);
		assertEquals("Middle", physical("/Compu/ChannelNames", 1));
		assertEquals(2, compuMethod("/Compu/ChannelNames").convertPhysToInternal("Rear").intValue());
		// The same method gives a number for internal 1 and a text for internal 12, so the result
		// type depends on which range the value falls in.
		assertEquals(1.5, physical("/Compu/Scaled", 1));
		assertEquals("HIGH", physical("/Compu/Scaled", 12));
		// the mask group of LIGHT matches nothing for 2, so HORN is the only part
		assertEquals("HORN", physical("/Compu/Flags", 2));
		assertEquals(2, compuMethod("/Compu/Flags").convertPhysToInternal("HORN").intValue());
	}

	@Test
	public void variantConstantValidatorNamesAnInvalidConstant() {
		// The unchanged data passes first, so the error below comes only from setting Channels to
		// 0, below its lower bound of 1.
		assertTrue(model.getServiceFactory().getValidationService().getVariantSystemConstantValuesValidator().run().isOK());
		try {
			setValue("/Vars/Channels", "0");
			IStatus status = model.getServiceFactory().getValidationService().getVariantSystemConstantValuesValidator().run();
			assertEquals(IStatus.ERROR, status.getSeverity());
			// The first child status names the invalid constant by its short-name path.
			assertEquals("Invalid value found for the SwSystemconst /Vars/Channels", status.getChildren()[0].getMessage());
		} finally {
			setValue("/Vars/Channels", "3");
		}
	}
}
