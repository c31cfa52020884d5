/*
 * Copies the "/ws" data into a temporary workspace, starts the platform and compiles project demo
 * once for both tests. ARRunnableCompiler must pack an ARRunnable with its anonymous and helper
 * classes into runnables/<name>.jar. It must refuse a plain class and a class with compile errors.
 * ARRunnableExecuter runs a runnable from a jar, from jar files with named classes, and from a
 * Java source. Each run leaves its result in the demo.hello system property, which later runs
 * overwrite.
 */
package com.lorrilix.artop.runnable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorrilix.artop.compile.CompileUtil;
import com.lorrilix.artop.compile.FileUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Packing ARRunnables of a workspace project into libraries and executing them.
 */
public class ARRunnableJobsTest {

	@ClassRule
	public static final TemporaryFolder WORKSPACE = new TemporaryFolder();

	private static IProject project;

	@BeforeClass
	public static void buildProject() throws Exception {
		Path data = Paths.get(ARRunnableJobsTest.class.getResource("/ws").toURI());
		try (Stream<Path> files = Files.walk(data)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				Path copy = WORKSPACE.getRoot().toPath().resolve(data.relativize(file).toString());
				Files.createDirectories(copy.getParent());
				Files.copy(file, copy);
			}
		}
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, WORKSPACE.getRoot().getPath());
		Platform.startBundles();
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("demo");
		// Compiled before the tests, so class files exist for packing and for the error check.
		CompileUtil.compileAll(project, null);
	}

	@Test
	public void createLibraryPacksARunnableAndRefusesOthers() throws Exception {
		ARRunnableCompiler compiler = new ARRunnableCompiler(project);
		IFile library = compiler.createLibrary(project.getFile("src/demo/Hello.java"), null);
		assertEquals("/demo/runnables/Hello.jar", library.getFullPath().toString());
		assertTrue(ARRunnableCompiler.isARRunnableLibrary(library));
		try (JarFile jar = new JarFile(new File(library.getLocationURI()))) {
			// Hello$1 comes from Hello's anonymous Runnable, and Helper from its import; both are
			// packed along with Hello.
			assertNotNull(jar.getEntry("demo/Hello$1.class"));
			assertNotNull(jar.getEntry("demo/util/Helper.class"));
		}
		// Broken.java has exactly one compile error, which is why its refusal reports no class
		// file.
		assertEquals(1, CompileUtil.getJdtErrors(project.getFile("src/demo/Broken.java")).size());
		// Each row pairs a source with text that the cause's message must contain.
		String[][] refused = { { "src/demo/Plain.java", "is not an ARRunnable" },
				{ "src/demo/Broken.java", "No corresponding java class file" } };
		for (String[] source : refused) {
			try {
				compiler.createLibrary(project.getFile(source[0]), null);
				fail(source[0]);
			} catch (ARRunnableCompilerException e) {
				// The compiler exception wraps the real failure, so the check reads the message of
				// its cause.
				assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains(source[1]));
			}
		}
	}

	@Test
	public void executeRunsTheRunnablesOfJarsAndJavaFiles() throws Exception {
		IFile library = new ARRunnableCompiler(project).createLibrary(project.getFile("src/demo/Hello.java"), null);
		ARRunnableExecuter executer = new ARRunnableExecuter(project);
		// Hello stores the project name, a colon and the arguments joined by commas: demo, :, all
		// gives "demo:all".
		executer.execute(library, new String[] { "all" });
		assertEquals("demo:all", System.getProperty("demo.hello"));
		// Parallel arrays: the jar files, the class names to run from them, and the run arguments.
		executer.executeLibraries(new File[] { new File(library.getLocationURI()) }, new String[] { "demo.Hello" },
				new String[] { "named" });
		assertEquals("demo:named", System.getProperty("demo.hello"));
		executer.execute(project.getFile("src/demo/Hello.java"), new String[] { "java", "2" });
		// Run from the Java source with two arguments, Hello gives "demo:java,2".
		assertEquals("demo:java,2", System.getProperty("demo.hello"));
		IFile empty = project.getFile("runnables/empty.jar");
		// An empty jar, built with a null base folder and no files, holds no runnable, so
		// executing it must fail.
		FileUtil.createJarArchive(empty, null, Collections.emptyList(), new Attributes());
		try {
			executer.execute(empty, new String[0]);
			fail();
		} catch (ARRunnableExecuterException e) {
			assertTrue(e.getCause().getMessage().startsWith("No runnable found"));
		}
	}
}
