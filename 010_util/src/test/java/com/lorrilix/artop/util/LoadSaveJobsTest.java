/*
 * Copies a .project file and two .arxml files into project hb1util in a temporary workspace and
 * starts the platform. One test loads, unloads and reloads the files through ARModelUtil and
 * ResourcesUtil, and counts the resources in the model. The other changes a numerical value inside
 * a write transaction, saves it and reloads to read it back from disk. It then saves a newly built
 * AUTOSAR model into a new file. Both tests share the project, so the saved value and New.arxml
 * remain for whichever test runs later.
 */
package com.lorrilix.artop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.sphinx.emf.util.WorkspaceEditingDomainUtil;
import org.eclipse.sphinx.emf.util.WorkspaceTransactionUtil;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lorrilix.artop.autosar.ResourcesUtil;

import autosar40.autosartoplevelstructure.AUTOSAR;
import autosar40.ecucdescription.EcucModuleConfigurationValues;
import autosar40.ecucdescription.EcucNumericalParamValue;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARPackage;
import autosar40.util.Autosar40Factory;

/**
 * Loading and saving the .arxml files of a workspace project through ARModelUtil and ResourcesUtil.
 */
public class LoadSaveJobsTest {

	@ClassRule
	public static final TemporaryFolder WORKSPACE = new TemporaryFolder();

	private static IProject project;

	@BeforeClass
	public static void createProject() throws Exception {
		Path data = Paths.get(LoadSaveJobsTest.class.getResource("/loadsave").toURI());
		Path folder = WORKSPACE.newFolder("hb1util").toPath();
		for (String name : new String[] { ".project", "Def.arxml", "Cfg.arxml" }) {
			Files.copy(data.resolve(name), folder.resolve(name));
		}
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, WORKSPACE.getRoot().getPath());
		Platform.startBundles();
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("hb1util");
	}

	@Test
	public void loadsReloadsAndUnloadsTheFiles() {
		ARModelUtil.loadProject(project, false, false, null);
		// Counts the .arxml files on disk instead of assuming two, so the check still holds after
		// the other test has saved New.arxml.
		int files = project.getLocation().toFile().list((folder, name) -> name.endsWith(".arxml")).length;
		assertEquals(files, ARModelUtil.getResourcesInModel(project).size());
		// The name is taken as a regular expression, so the dot is escaped to match only a literal
		// dot.
		List<Resource> cfg = ARModelUtil.getResourcesInModel(project, "Cfg\\.arxml");
		assertEquals("Cfg.arxml", cfg.get(0).getURI().lastSegment());
		assertEquals(1, cfg.size());
		IFile file = project.getFile("Cfg.arxml");
		ResourcesUtil.unloadFile(file);
		// After unloadFile the file has no resource in the model, while the other file stays
		// loaded.
		assertTrue(ARModelUtil.getResourcesInModel(project, "Cfg\\.arxml").isEmpty());
		ResourcesUtil.loadFile(file);
		ResourcesUtil.reloadFile(file);
		// Loading and then reloading still gives exactly one resource for Cfg.arxml, not two.
		assertEquals(1, ARModelUtil.getResourcesInModel(project, "Cfg\\.arxml").size());
		ResourcesUtil.unloadProject(project);
		assertTrue(ARModelUtil.getResourcesInModel(project).isEmpty());
		ResourcesUtil.loadProject(project);
		// unloadProject empties the model, and loadProject brings back one resource per .arxml
		// file.
		assertEquals(files, ARModelUtil.getResourcesInModel(project).size());
	}

	@Test
	public void savesAChangedValueAndANewFile() throws Exception {
		// Loaded here because the test cannot rely on the other test having run first.
		ResourcesUtil.loadProject(project);
		EcucNumericalParamValue value = speed();
		assertEquals("5", value.getValue().gGetMixedText());
		// The change runs in a write transaction on the value's editing domain, the way changes to
		// models in a Sphinx editing domain are made.
		WorkspaceTransactionUtil.executeInWriteTransaction(WorkspaceEditingDomainUtil.getEditingDomain(value),
				() -> value.getValue().gSetMixedText("7"), "Set speed");
		Resource cfg = value.eResource();
		// Only Cfg.arxml is dirty; List.copyOf turns the returned collection into a list so it can
		// be compared with a list.
		assertEquals(List.of(cfg), List.copyOf(ARModelUtil.getDirtyResources(project)));
		ARModelUtil.saveProject(project);
		assertTrue(ARModelUtil.getDirtyResources(project).isEmpty());
		ResourcesUtil.reloadFile(project.getFile("Cfg.arxml"));
		// reloadFile reads from disk, so getting "7" proves the save wrote the change.
		assertEquals("7", speed().getValue().gGetMixedText());

		AUTOSAR autosar = Autosar40Factory.eINSTANCE.createAUTOSAR();
		ARPackage arPackage = Autosar40Factory.eINSTANCE.createARPackage();
		arPackage.setShortName("New");
		autosar.getArPackages().add(arPackage);
		IFile file = project.getFile("New.arxml");
		// The new model is saved into a file that did not exist; reloading it must return the
		// package named New.
		ARModelUtil.saveFile(project, autosar, file);
		ResourcesUtil.reloadFile(file);
		AUTOSAR read = (AUTOSAR) ARModelUtil.getResourcesInModel(project, "New\\.arxml").get(0).getContents().get(0);
		assertEquals("New", read.getArPackages().get(0).getShortName());
	}

	private static EcucNumericalParamValue speed() {
		// Walks Cfg.arxml's first package, first element, first container and first parameter
		// value, so it depends on that file's layout.
		AUTOSAR autosar = (AUTOSAR) ARModelUtil.getResourcesInModel(project, "Cfg\\.arxml").get(0).getContents().get(0);
		EcucModuleConfigurationValues module = (EcucModuleConfigurationValues) autosar.getArPackages().get(0).getElements().get(0);
		return (EcucNumericalParamValue) module.getContainers().get(0).getParameterValues().get(0);
	}
}
