/*
 * Tests parsing, evaluation and building of formulas on the hb1formula project, which this class
 * sets up in its own temporary workspace instead of through the shared base. loadModel copies
 * three files from the /formula resources and points the workspace property at the temporary
 * folder before the bundles start. It then opens the model and reads the list of system constant
 * values from a fixed position in the first resource. All tests share that list and B depends on
 * A, so the tests that rewrite A's formula set it back to "3" afterwards.
 */
package com.lorrilix.artop.autosar.r449;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.formula.ARFormulaExpression;
import com.lorrilix.artop.formula.ARModelFormulaBuilder;
import com.lorrilix.artop.formula.ARModelFormulaParser;
import com.lorrilix.artop.formula.ARModelFormulaParserException;
import com.lorrilix.artop.formula.ARModelFormulaParserFactory;
import com.lorrilix.artop.formula.ARModelFormulaParserResult;
import com.lorrilix.artop.util.ARModelUtil;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.genericstructure.varianthandling.SwSystemconstValue;
import autosar40.genericstructure.varianthandling.SwSystemconstantValueSet;
import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;

/**
 * Parsing and evaluating the formulas of a project's model (system constant values A = 3, B = sysc(A) * 2 and the
 * cycle C = sysc(D) + 1, D = sysc(C), E = 0, and of the package Vars untrue = 2, Sum = sysc(untrue) + 1, selected by
 * the predefined variant of the EcuC module), and building them.
 */
public class FormulaJobsTest {

	/**
	 * A single workspace for the whole class; JUnit deletes the folder after the last test.
	 */
	@ClassRule
	public static final TemporaryFolder WORKSPACE = new TemporaryFolder();

	private static IProject project;

	private static ARModel model;

	private static List<SwSystemconstValue> values;

	@BeforeClass
	public static void loadModel() throws Exception {
		Path data = Paths.get(FormulaJobsTest.class.getResource("/formula").toURI());
		Path folder = WORKSPACE.newFolder("hb1formula").toPath();
		for (String name : new String[] { ".project", "Model.arxml", "armodel.properties" }) {
			Files.copy(data.resolve(name), folder.resolve(name));
		}
		// Set before Platform.startBundles, so the workspace that starts there uses the temporary
		// root.
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, WORKSPACE.getRoot().getPath());
		Platform.startBundles();
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("hb1formula");
		model = ARModelUtil.getARModel(project);
		AUTOSAR autosar = (AUTOSAR) ARModelUtil.getResourcesInModel(project).get(0).getContents().get(0);
		// The value set is found by fixed position (second package, sixth element); the tests then
		// use the values by index, 0 for A, 1 for B, 2 for C, 4 for E and 6 for Sum.
		values = ((SwSystemconstantValueSet) autosar.getArPackages().get(1).getElements().get(5)).getSwSystemconstantValues();
	}

	@Test
	public void parsesLiteralsExpressionsAndSystemConstants() {
		ARModelFormulaParser parser = ARModelFormulaParserFactory.INSTANCE.getParser(project);
		// A literal value parses to a Long.
		assertEquals(3L, parser.parse(values.get(0).getValue()).getValue());
		ARModelFormulaParserResult b = parser.parse(values.get(1).getValue());
		assertEquals("sysc(Pkg.A) * 2", b.getParsedFormulaAsString());
		assertEquals(6, b.getValue().intValue());
		// Parsing the same unchanged expression again returns the very same result object.
		assertSame(b, parser.parse(values.get(1).getValue()));

		GFormulaExpression formula = values.get(0).getValue();
		FormulaObjectValue<?> a = model.getObjectFactory().createFormulaObjectValue(values.get(0), formula);
		// setFormula writes into the expression the wrapper was made from, so parsing formula
		// afterwards sees the new text.
		a.setFormula("(2 + 3) * 4 > 19 && true ? 7 % 4 : -1");
		ARModelFormulaParserResult changed = parser.parse(formula);
		// true is printed as 1; (2 + 3) * 4 = 20 is greater than 19, so the condition picks 7 % 4
		// = 3.
		assertEquals("(2 + 3) * 4 > 19 && 1 ? 7 % 4 : -1", changed.getParsedFormulaAsString());
		assertEquals(3, changed.getValue().intValue());
		// Restores A's text, since B = sysc(A) * 2 is expected to give 6.
		a.setFormula("3");
	}

	@Test
	public void namesHoldingTrueOrFalseStayNames() {
		// Sum refers to the constant named untrue, which stays a name: 2 + 1 = 3. If it were read
		// as the literal true, the result would be 1 + 1 = 2.
		ARModelFormulaParserResult sum = ARModelFormulaParserFactory.INSTANCE.getParser(project).parse(values.get(6).getValue());
		assertEquals("sysc(Vars.untrue) + 1", sum.getParsedFormulaAsString());
		assertEquals(3, sum.getValue().intValue());
	}

	@Test
	public void reportsCyclesAndBadFormulas() {
		ARModelFormulaParser parser = ARModelFormulaParserFactory.INSTANCE.getParser(project);
		try {
			// C refers to D, which refers back to C, so the parse must fail.
			parser.parse(values.get(2).getValue());
			fail("cycle not found");
		} catch (ARModelFormulaParserException e) {
			assertTrue(e.getMessage().contains("circular references"));
		}
		GFormulaExpression formula = values.get(0).getValue();
		// A formula cut off after an operator.
		model.getObjectFactory().createFormulaObjectValue(values.get(0), formula).setFormula("1 +");
		try {
			parser.parse(formula);
			fail("bad formula parsed");
		} catch (ARModelFormulaParserException e) {
			// expected
		} finally {
			// Runs in finally so that A is reset even when the assertion above fails.
			model.getObjectFactory().createFormulaObjectValue(values.get(0), formula).setFormula("3");
		}
	}

	@Test
	public void buildsTheFormulaText() {
		GFormulaExpression formula = values.get(4).getValue();
		// Builds 1 + A * 2; with A = 3 the value is 1 + 6 = 7, the multiplication binding tighter,
		// as the text shows.
		model.getObjectFactory().setFormulaExpression(formula, new ARModelFormulaBuilder("1").plus(values.get(0).getSwSystemconst()).mul(2));
		assertEquals("1 + sysc(Pkg.A) * 2", new ARFormulaExpression(formula).getFormulaAsString());
		assertEquals(7, ARModelFormulaParserFactory.INSTANCE.getParser(project).parse(formula).getValue().intValue());
	}
}
