/*
 * Copies the "/jet/ws" data into a temporary workspace, adds the jetdemo/jet2java folder and
 * starts the platform on project jetdemo. The tests compile JET templates into Java sources and
 * class files, pack them into jar libraries, and run templates, libraries and a plugin transform
 * through JETExecuter. All tests share the one project on disk, so any test that creates the
 * Modules library writes the same templates/Modules.jar again.
 */
package com.lorrilix.artop.jet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorrilix.artop.executer.JetLibraryWithOutputFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.codegen.jet.JETException;
import org.eclipse.jet.BodyContentWriter;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Template;
import org.eclipse.jet.JET2TemplateLoader;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Compiling JET templates of a workspace project into classes and libraries, and running them.
 */
public class JetJobsTest {

	@ClassRule
	public static final TemporaryFolder WORKSPACE = new TemporaryFolder();

	private static IProject project;

	@BeforeClass
	public static void startHost() throws Exception {
		Path data = Paths.get(JetJobsTest.class.getResource("/jet/ws").toURI());
		try (Stream<Path> files = Files.walk(data)) {
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				Path copy = WORKSPACE.getRoot().toPath().resolve(data.relativize(file).toString());
				Files.createDirectories(copy.getParent());
				Files.copy(file, copy);
			}
		}
		// Created before start-up because the default compile writes its Java below jet2java, as
		// the first test asserts.
		Files.createDirectories(WORKSPACE.getRoot().toPath().resolve("jetdemo/jet2java"));
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, WORKSPACE.getRoot().getPath());
		Platform.startBundles();
		project = ResourcesPlugin.getWorkspace().getRoot().getProject("jetdemo");
	}

	private static String read(IFile file) throws Exception {
		// Reads the bytes of the file on disk and decodes them as UTF-8, for comparing generated
		// output as text.
		return new String(Files.readAllBytes(file.getLocation().toFile().toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void compileWritesTheClassAndReportsJavaErrorsWithTheirLine() throws Exception {
		JETCompiler.CompilationResult result = new JETCompiler(project).compileAndFinish(project.getFile("templates/Modules.jet"));
		// By default the generated Java goes to jet2java, in a package folder named gen.
		assertEquals("/jetdemo/jet2java/gen/Modules.java", result.getJavaFile().getFullPath().toString());
		assertTrue(read(result.getJavaFile()).contains("public class Modules implements JETTemplate"));
		assertTrue(project.getFile("bin/gen/Modules.class").exists());
		// a template output folder that is no source folder gives the first source folder
		JETCompiler compiler = new JETCompiler(project, new JETCompilerOptions().setTemplateOutputFolder("none"), null);
		try {
			compiler.compileAndFinish(project.getFile("templates/Broken.jet"));
			fail();
		} catch (JETCompilerException e) {
			IFile java = project.getFile("src/gen/Broken.java");
			List<String> lines = Files.readAllLines(java.getLocation().toFile().toPath());
			IMarker error = e.getMarkers().get(0);
			assertEquals(java, error.getResource());
			// Marker line numbers start at 1, so 1 is subtracted to index the list; that line must
			// hold the statement from Broken.jet that fails to compile.
			assertTrue(lines.get((Integer) error.getAttribute(IMarker.LINE_NUMBER) - 1).contains("int count = \"three\";"));
			// The message is also passed as the assertion text, so a failure shows the actual
			// compiler message.
			assertTrue((String) error.getAttribute(IMarker.MESSAGE), ((String) error.getAttribute(IMarker.MESSAGE)).contains("incompatible types"));
		} finally {
			// The generated Broken.java is deleted even on failure, so later builds of the project
			// do not meet its compile error.
			Files.delete(project.getFile("src/gen/Broken.java").getLocation().toFile().toPath());
		}
	}

	@Test
	public void createLibraryFailsOnAJetSyntaxErrorWithJetsMessage() throws Exception {
		try {
			new JETCompiler(project).createLibrary(project.getFile("templates/Unterminated.jet"));
			fail();
		} catch (JETCompilerException e) {
			// The cause must be JET's own parse exception with its text, not a Java compile error.
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof JETException && e.getCause().getMessage().contains("Unterminated '<%='"));
		}
		// A failed JET parse leaves no jar beside the template.
		assertFalse(project.getFile("templates/Unterminated.jar").exists());
	}

	@Test
	public void createLibraryPacksTheTemplateAndWhenAskedItsDependencies() throws Exception {
		JETCompiler compiler = new JETCompiler(project);
		IFile modules = project.getFile("templates/Modules.jet");
		IFile library = compiler.createLibrary(modules);
		// Without a target folder, the library sits beside the template and takes the template's
		// name with .jar.
		assertEquals("/jetdemo/templates/Modules.jar", library.getFullPath().toString());
		IFile named = compiler.createLibrary(project.getFile("templates/Named.jet"));
		// Named.jet's library goes to libs/named_xml.jar, not beside the template as Modules.jet's
		// does.
		assertEquals("/jetdemo/libs/named_xml.jar", named.getFullPath().toString());
		// A given folder changes only where the jar goes; its name stays Modules.jar.
		assertEquals("/jetdemo/libs/Modules.jar", compiler.createLibrary(modules, project.getFolder("libs")).getFullPath().toString());
		try (JarFile jar = new JarFile(new File(library.getLocationURI())); JarFile namedJar = new JarFile(new File(named.getLocationURI()))) {
			assertEquals("Artop-Jet", jar.getManifest().getMainAttributes().getValue("Lorrilix-Type"));
			assertNotNull(jar.getEntry("gen/Modules.class"));
			// The Modules library also packs demo/Text.class as a dependency, and the Named
			// library does not.
			assertNotNull(jar.getEntry("demo/Text.class"));
			assertNotNull(namedJar.getEntry("gen/Named.class"));
			assertNull(namedJar.getEntry("demo/Text.class"));
		}
		assertTrue(JETCompiler.isJETLibrary(library));
		// isJETLibrary is true for the packed jar and false for the .jet source.
		assertFalse(JETCompiler.isJETLibrary(modules));
		assertFalse(compiler.isCompilationNeeded(modules));
		modules.getLocation().toFile().setLastModified(System.currentTimeMillis() + 60000);
		// Moving the template's modification time a minute ahead of its library makes
		// recompilation needed again.
		assertTrue(compiler.isCompilationNeeded(modules));
	}

	@Test
	public void runTemplatesAndLibrariesWriteTheOutputOfTheModel() throws Exception {
		JETCompiler compiler = new JETCompiler(project);
		IFile modules = compiler.createLibrary(project.getFile("templates/Modules.jet"));
		IFile named = compiler.createLibrary(project.getFile("templates/Named.jet"));
		JETExecuter executer = new JETExecuter(project);
		List<String> events = new ArrayList<String>();
		// Each run adds a state and source class pair, such as "BeforeExecution Own".
		executer.addListener(event -> events.add(event.getState() + " " + event.getSource().getClass().getSimpleName()));

		executer.runTemplate(project.getFile("templates/Own.txtjet"), project.getFolder("out"));
		// Own.txtjet writes Own.txt into the given folder; its output is the project name.
		assertEquals("project jetdemo\n", read(project.getFile("out/Own.txt")));
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// Running by class name writes to the stream and returns a result whose template class is
		// gen.Modules.
		assertEquals("gen.Modules", executer.runTemplate("gen.Modules", output).getTemplateClass().getName());
		assertEquals("[CAN][COM]\n", output.toString());
		executer.runLibrary(modules);
		// Without a folder, runLibrary writes below templates/generated.
		assertEquals("[CAN][COM]\n", read(project.getFile("templates/generated/Modules")));
		executer.runLibraries(Arrays.asList(new JetLibraryWithOutputFolder(modules, project.getFolder("all")),
				new JetLibraryWithOutputFolder(named, project.getFolder("all"))), null);
		assertEquals("[CAN][COM]\n", read(project.getFile("all/Modules")));
		assertEquals("<NAMED/>\n", read(project.getFile("all/xml/named.xml")));
		// Ten events, five Before/After pairs: Own once, then Modules three times (by class name,
		// runLibrary, runLibraries), then Named.
		assertEquals(Arrays.asList("BeforeExecution Own", "AfterExecution Own", "BeforeExecution Modules", "AfterExecution Modules",
				"BeforeExecution Modules", "AfterExecution Modules", "BeforeExecution Modules", "AfterExecution Modules",
				"BeforeExecution Named", "AfterExecution Named"), events);
	}

	@Test
	public void runPluginRunsTheTransformOfAPlugin() {
		JETExecuter executer = new JETExecuter(project);
		executer.runPlugin("com.lorrilix.artop.jet.hd", "target", null);
		// The transform records the project-name variable, which shows that the second argument
		// reached the JET context.
		assertEquals("target", Transform.outputProject);
		try {
			executer.runPlugin("no.such.plugin", null);
			fail();
		} catch (JETExecuterException e) {
			// An unknown plugin id fails with a JETExecuterException that names the id.
			assertEquals("Error transforming jet: no.such.plugin", e.getMessage());
		}
	}

	/** The JET2 transformation the test bundle contributes (plugin.xml). */
	public static class Transform implements JET2TemplateLoader, JET2Template {

		/**
		 * Static, so the test can read what the transform instance run by the JET runtime
		 * recorded.
		 */
		static Object outputProject;

		@Override
		public JET2Template getTemplate(String templatePath) {
			// Only templates/main.jet maps to this template; any other path gives null.
			return "templates/main.jet".equals(templatePath) ? this : null;
		}

		@Override
		public void generate(JET2Context context, BodyContentWriter out) {
			outputProject = context.getVariable("org.eclipse.jet.resource.project.name");
		}
	}
}
