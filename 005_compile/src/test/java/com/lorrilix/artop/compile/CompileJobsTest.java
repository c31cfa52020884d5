/*
 * Copies the "/ws" test data into a temporary workspace, starts the Eclipse platform on it and
 * builds project "lib" once before any test. Both tests then read that single build. One checks
 * the build's error markers, output and source folders, and that a class with errors cannot be
 * loaded. The other resolves the class files a class needs, packs them into a jar with a manifest
 * attribute and unpacks it again.
 */
package com.lorrilix.artop.compile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Building a workspace project, resolving a class's dependencies and packing them.
 */
public class CompileJobsTest {

	@ClassRule
	public static final TemporaryFolder WORKSPACE = new TemporaryFolder();

	private static IProject project;

	@BeforeClass
	public static void buildProject() throws Exception {
		Path data = Paths.get(CompileJobsTest.class.getResource("/ws").toURI());
		try (Stream<Path> files = Files.walk(data)) {
			// The cast to Iterable through the iterator method reference lets a plain for loop
			// throw the checked IOException of Files.copy, which a forEach lambda could not.
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// The relative path is resolved as a string, so the copied tree keeps the folder
				// layout of the test data under the workspace root.
				Path copy = WORKSPACE.getRoot().toPath().resolve(data.relativize(file).toString());
				Files.createDirectories(copy.getParent());
				Files.copy(file, copy);
			}
		}
		// Set before Platform.startBundles so that the started workspace points at the copied
		// folder.
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, WORKSPACE.getRoot().getPath());
		Platform.startBundles();
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("lib");
		// Built once here, so both tests see the same markers and class files.
		CompileUtil.compileAll(project, null);
	}

	@Test
	public void buildMarksTheErrorsAndCompilesTheRest() throws Exception {
		List<IMarker> errors = CompileUtil.getJdtErrors(project.getFile("src/lib/Bad.java"));
		assertEquals(1, errors.size());
		assertEquals(4, errors.get(0).getAttribute(IMarker.LINE_NUMBER));
		assertTrue(CompileUtil.getJdtErrors(project.getFile("src/lib/A.java")).isEmpty());
		assertTrue(project.getFile("bin/lib/A.class").exists());
		assertEquals("bin", CompileUtil.getOutputLocation(project).toString());
		assertTrue(CompileUtil.isSourceFolderValid(project, project.getFolder("src")));
		// bin is the output folder, so it is not accepted as a source folder.
		assertFalse(CompileUtil.isSourceFolderValid(project, project.getFolder("bin")));
		assertEquals(project.getFolder("src"), CompileUtil.getFirstSourceFolder(project));
		try {
			// Bad.java has a compile error, so loading lib.Bad must throw a CoreException with
			// this message.
			ClassUtil.getJavaClass(project, "lib.Bad", getClass().getClassLoader());
			fail();
		} catch (CoreException e) {
			assertEquals("Error loading class lib.Bad", e.getMessage());
		}
	}

	@Test
	public void dependenciesArePackedIntoAJarWithTheManifest() throws Exception {
		Set<IFile> classes = ClassUtil.resolveAllDependencies(project, null, "lib.A", null, null);
		// A's anonymous Runnable compiles to A$1.class, which calls B.log, so resolution goes from
		// A to A$1 to B and reaches no other class in bin.
		assertEquals(Set.of(project.getFile("bin/lib/A.class"), project.getFile("bin/lib/A$1.class"),
				project.getFile("bin/lib/B.class")), classes);
		assertEquals("lib.A", ClassUtil.getJavaClassName(project.getFile("src/lib/A.java")));
		IFile library = project.getFile("lib/a.jar");
		Attributes attributes = new Attributes();
		attributes.put(FileUtil.LORRILIX_TYPE, "Test");
		FileUtil.createJarArchive(library, project.getFolder("bin"), classes, attributes);
		// The attribute put into the Attributes map must be readable back from the jar's manifest.
		assertTrue(FileUtil.hasManifestValue(library, FileUtil.LORRILIX_TYPE, "Test"));
		try (JarFile jar = new JarFile(new File(library.getLocationURI()))) {
			assertNotNull(jar.getEntry("lib/B.class"));
		}
		// Unpacking the jar into "unpacked" must restore the package folders, so B.class appears
		// at lib/B.class.
		FileUtil.unzip(project.getFolder("unpacked"), new File(library.getLocationURI()));
		assertTrue(project.getFile("unpacked/lib/B.class").exists());
		// a class named only in a cast to an array
		assertEquals(Set.of(project.getFile("bin/lib/Uses.class"), project.getFile("bin/lib/B.class")),
				ClassUtil.resolveAllDependencies(project, null, "lib.Uses", null, null));
	}
}
