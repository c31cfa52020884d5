/*
 * Checks the Dumper's text for a mixed list of a model object, a semantic object, a project, a
 * resource and a container, and what it prints for a long list. It also checks that a query flag
 * ignored for a container is written to the bad-practice log file in the project folder, and that
 * the plug-in's logger level is INFO once the bundles have started. The folder field locates that
 * log file.
 */
package com.lorrilix.artop.autosar.r449;

import static com.lorrilix.artop.autosar.ModelObjects.MO;
import static com.lorrilix.artop.autosar.QueryObjectShortName.QOSN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrilix.artop.autosar.Dumper;

import gautosar.gecucdescription.GModuleConfiguration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Diagnostics: the Dumper, the bad-practice log of a model and the logging configuration of the plug-in.
 */
public class DiagnosticsTest extends ServiceTestBase {

	private static Path folder;

	@BeforeClass
	public static void openModel() throws Exception {
		open("hc_diag");
		// Resolves to the same folder that copy created for this project under the workspace root.
		folder = WORKSPACE.getRoot().toPath().resolve("hc_diag");
	}

	@Test
	public void dumperNamesTheObjectsOfAModuleConfiguration() {
		GModuleConfiguration com = find("/Cfg/Com");
		assertEquals("EcucModuleConfigurationValues 'Com', Semantic EcucModuleConfigurationValues 'Com', Project 'hc_diag', "
				+ "Resource 'platform:/resource/hc_diag/ecuc.arxml', EcucContainerValue 'Gen_B'",
				Dumper.dump(Arrays.asList(com, semantic("/Cfg/Com"), project, com.eResource(), com.gGetContainers().get(0))));
		// With six copies the text ends in an ellipsis right after a 'Com' name.
		assertTrue(Dumper.dump(Collections.nCopies(6, com)).endsWith("'Com'..."));
	}

	@Test
	public void badPracticeRecordsReachTheLogOfTheProject() throws Exception {
		// The query's result is not used; it runs only so that the ignored refined flag leaves a
		// record in the log.
		model.getObjects(MO((GModuleConfiguration) find("/Cfg/Com")), QOSN("ComGeneral").setUseRefinedDefinition(false));
		String log = Files.readString(folder.resolve("hc_diag-BadPractice.log"));
		assertTrue(log, log.contains("The refined flag is ignored for the given container (/Cfg/Com/Gen_A"));
	}

	@Test
	public void pluginStartAppliesTheLoggerLevelsOfTheModelConfiguration() {
		assertEquals(Level.INFO, Logger.getLogger("com.lorrilix.artop.autosar").getLevel());
	}
}
