/*
 * Runs Ant builds through Eclipse's AntRunner against a copy of the example project in a temporary
 * workspace, one target of jobs.xml per test, and checks the files, system properties, captured
 * console output and java.util.logging records that each build leaves behind. The class setup
 * copies the project once, adds the test's build file and runnable, and installs a root log
 * handler that fills two shared record lists. ant() clears those lists and the captured output
 * before each build, so every assertion sees only what the last build produced. All tests share
 * the one project copy, so files written by one build stay visible to later builds.
 */
package com.lorrilix.artop.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.eclipse.ant.core.AntRunner;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Ant tasks run by the start on a copy of the README's example project, with the build file
 * <code>ant/jobs.xml</code> and the runnable <code>ant/Probe.java</code>.
 */
public class AntTasksJobsTest {

	/**
	 * One temporary folder for the whole class serves as the Eclipse workspace passed with -data,
	 * and the project copy lives in its demo subfolder.
	 */
	@ClassRule
	public static final TemporaryFolder WORKSPACE = new TemporaryFolder();

	/**
	 * The copied project root, set once in copyExample; every read, copy and build file path is
	 * resolved against it.
	 */
	private static Path project;

	/** The README's example project. */
	private static Path example;

	/** The records of the loggers, as "LEVEL message". */
	private static final List<String> RECORDS = new ArrayList<>();

	/** The records of the loggers, as "logger-name message". */
	private static final List<String> NAMES = new ArrayList<>();

	/** The bridge's logger, held so that its level stays. */
	private static final Logger BRIDGE = Logger.getLogger(BuildListenerLoggingBridge.class.getName());

	/** The output of the last build. */
	private static String output;

	@BeforeClass
	public static void copyExample() throws Exception {
		project = WORKSPACE.getRoot().toPath().resolve("demo");
		// Ant would take surefire's basedir property as the folder of every build file
		example = Paths.get(System.clearProperty("basedir"), "..", "example", "demo");
		// Files.walk holds directory handles open until its stream is closed, hence the
		// try-with-resources.
		try (Stream<Path> files = Files.walk(example)) {
			// The cast turns the stream's iterator method into an Iterable, so the enhanced for
			// loop can call copy, which throws the checked IOException that a forEach lambda could
			// not pass on.
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Keeps each file's place below the example, so for example model/Demo.arxml under
				// the example lands at model/Demo.arxml under the project.
				copy(file, project.resolve(example.relativize(file).toString()));
			}
		}
		// The test's own build file and runnable come from the ant folder on the test classpath.
		Path data = Paths.get(AntTasksJobsTest.class.getResource("/ant").toURI());
		// Probe is placed under src/he to match its package he.
		copy(data.resolve("Probe.java"), project.resolve("src/he/Probe.java"));
		copy(data.resolve("jobs.xml"), project.resolve("jobs.xml"));
		// The handler sits on the root logger, so records of any logger that keeps its parent
		// handlers reach it. Each record is kept twice: once with its level for RECORDS and once
		// with its logger name for NAMES.
		Logger.getLogger("").addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				RECORDS.add(record.getLevel() + " " + record.getMessage());
				NAMES.add(record.getLoggerName() + " " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	/**
	 * Missing parent folders are created first. Files.copy without options fails if the target
	 * exists, so each path may be copied only once per run.
	 */
	private static void copy(Path from, Path to) throws IOException {
		Files.createDirectories(to.getParent());
		Files.copy(from, to);
	}

	/**
	 * Runs the start on jobs.xml with the arguments, keeping its output, and checks Ant's exit status.
	 */
	private static void ant(int status, String... args) {
		// Every build gets the temporary workspace and jobs.xml. Extra arguments come after them,
		// so a -buildfile given in args follows the default one.
		List<String> all = new ArrayList<>(Arrays.asList("-data", WORKSPACE.getRoot().getPath(), "-buildfile",
				project.resolve("jobs.xml").toString()));
		all.addAll(Arrays.asList(args));
		// A one-element array lets the anonymous AntRunner store the exit code. The value stays -1
		// if exit is never called.
		int[] exit = { -1 };
		PrintStream out = System.out;
		PrintStream err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Standard output and error go into one auto-flushing buffer, so the build's messages and
		// error reports land in output in the order they were written.
		System.setOut(new PrintStream(buffer, true));
		System.setErr(System.out);
		RECORDS.clear();
		NAMES.clear();
		try {
			// Overriding exit captures the status that Ant reports instead of leaving it to the
			// runner's default handling.
			new AntRunner() {
				@Override
				protected void exit(int exitCode) {
					exit[0] = exitCode;
				}
			}.run(all.toArray(new String[0]));
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		output = buffer.toString();
		// The whole build output is the failure message, so a wrong status shows what Ant printed.
		assertEquals(output, status, exit[0]);
	}

	private static String read(String path) throws IOException {
		// Decodes with the platform default charset.
		return new String(Files.readAllBytes(project.resolve(path)));
	}

	@Test
	public void jetLibraryGeneratesItsFile() throws Exception {
		ant(0, "jet");
		try (JarFile library = new JarFile(project.resolve("lib/Modules_txt.jar").toFile())) {
			assertTrue(library.getEntry("gen/Modules.class") != null);
		}
		assertEquals("container Main", read("gen/Modules.txt").trim());
	}

	@Test
	public void runnablesRunFromALibraryAndFromJava() throws Exception {
		ant(0, "runnable");
		assertTrue(RECORDS.containsAll(Arrays.asList("INFO Mode set to OFF", "INFO Mode set to ON")));
		assertTrue(Files.isRegularFile(project.resolve("lib/SetMode.jar")));
	}

	@Test
	public void anyClassRunsAnAntRunnableOfAPlugin() {
		// The Touch runnable below sets he.touch to the project name and the comma-joined
		// arguments, so demo:a,b shows it ran on project demo with arguments a and b.
		ant(0, "anyclass");
		assertEquals("demo:a,b", System.getProperty("he.touch"));
	}

	@Test
	public void savedModelFilesHoldTheChanges() throws Exception {
		ant(0, "save");
		// The saved copy keeps the formula text 2 * 3 + 1 and the Spare element. The workspace
		// model file holds the computed 7 and lacks Spare.
		String project = read("saved/project.arxml");
		assertTrue(project, project.contains("<VALUE>OFF</VALUE>") && project.contains("2 * 3 + 1") && project.contains("Spare"));
		String workspace = read("model/Demo.arxml");
		assertTrue(workspace, workspace.contains("<VALUE>ON</VALUE>") && workspace.contains("<VALUE>7</VALUE>"));
		assertFalse(workspace, workspace.contains("Spare"));
	}

	@Test
	public void loggerHandlersWriteAFilePerGenerator() throws Exception {
		ant(0, "logger");
		// The console handler prefixes its lines with console and the level.
		assertTrue(output, output.contains("console INFO Mode set to OFF") && output.contains("console INFO run 1"));
		assertEquals("INFO    - Mode set to OFF", read("logs/demo.SetMode.log").trim());
		assertEquals("INFO    - run 1", read("logs/he.Probe.log").trim());
		assertTrue(read("logs/he.Probe.html").contains("<td>run 1</td>"));
		// the second task logs into the default file, the third (logging="false") nowhere
		assertEquals("INFO    - run 1", read("log-default/he.Probe.log").trim());
	}

	@Test
	public void failingRunnableGivesTheUserFriendlyReport() throws Exception {
		// Status 1 is Ant's failing exit. The report is written as arprepro-error.html in the
		// workspace root and names the runnable class, its jar and its log file.
		ant(1, "fail");
		assertTrue(output, output.contains("An error occurred during code generation") && output.contains("Probe failed"));
		String report = new String(Files.readAllBytes(WORKSPACE.getRoot().toPath().resolve("arprepro-error.html")));
		assertTrue(report, report.contains("<td>he.Probe</td>") && report.contains("lib/Probe.jar")
				&& report.contains(project.resolve("log/he.Probe.log").toString()));
		// without logging there is no logger configuration, and the report still tells the runnable's error
		ant(1, "failUnlogged");
		assertTrue(output, output.contains("Probe failed") && !output.contains("NullPointerException"));
	}

	@Test
	public void pluginsAreStoppedWhenTheBuildHasRun() throws Exception {
		// Deleted first so the assertion sees the file written by this build, not one left by an
		// earlier test on the shared project.
		Files.deleteIfExists(project.resolve("demo-ARCacheStatistics.txt"));
		ant(0, "runnable");
		// the model plug-in's stop writes the statistics of the model caches
		assertTrue(read("demo-ARCacheStatistics.txt").contains("project: /demo"));
	}

	@Test
	public void projectWithoutJavaRunsItsBuildFile() throws Exception {
		// A second project beside demo, holding only two model files, a .project file and an
		// inline build file of two tasks, with no Java sources.
		Path models = WORKSPACE.getRoot().toPath().resolve("models");
		copy(example.resolve("model/Demo.arxml"), models.resolve("Demo.arxml"));
		copy(example.resolve("model/EcucDefs.arxml"), models.resolve("EcucDefs.arxml"));
		Files.writeString(models.resolve(".project"), "<projectDescription><name>models</name></projectDescription>");
		Files.writeString(models.resolve("build.xml"),
				"<project><prebuildVariationPointsResolverTask/><saveProjectTask/></project>");
		// This -buildfile comes after the default jobs.xml on the command line.
		ant(0, "-buildfile", models.resolve("build.xml").toString());
		assertFalse(Files.readString(models.resolve("Demo.arxml")).contains("Spare"));
	}

	@Test
	public void cacheSharesTheClassLoaderUntilDisposed() {
		ant(0, "cache");
		// Probe counts its runs in a static field, so the count climbs only while the same class
		// loader is reused. The sequence run 1, run 2, run 1 means the second task shared the
		// cached loader and a later task started from a fresh one after disposal.
		assertEquals(Arrays.asList("INFO run 1", "INFO run 2", "INFO run 1"), runs());
	}

	private static List<String> runs() {
		// Filters a copy, so RECORDS itself stays intact.
		List<String> runs = new ArrayList<>(RECORDS);
		runs.removeIf(record -> !record.startsWith("INFO run "));
		return runs;
	}

	@Test
	public void profileLoggerAndLoggingBridge() {
		// -logger selects the profile logger, whose finish records name the task and the target.
		ant(0, "runnable", "-logger", AntProfileLogger.class.getName());
		assertTrue(RECORDS.toString(), RECORDS.stream().anyMatch(record -> record.startsWith("INFO Finished ANT task <executeARRunnableTask>")
				&& record.endsWith("Model changed=true")));
		assertTrue(RECORDS.stream().anyMatch(record -> record.startsWith("INFO Finished ANT target 'runnable'")));
		// BRIDGE holds a strong reference to the bridge's logger, because java.util.logging keeps
		// loggers only weakly. Level FINE lets the task-start records through.
		BRIDGE.setLevel(Level.FINE);
		ant(0, "anyclass", "-listener", BuildListenerLoggingBridge.class.getName());
		assertTrue(RECORDS.toString(), RECORDS.containsAll(Arrays.asList("FINE Task 'executeAnyClassTask' started", "WARNING touched")));
		// each record is named after the event's source
		assertTrue(NAMES.toString(), NAMES.containsAll(Arrays.asList("org.apache.tools.ant.Project Build 'null' started",
				"org.apache.tools.ant.Target Target 'anyclass' started", "org.apache.tools.ant.taskdefs.Echo touched")));
	}

	/** An Ant runnable of this plug-in: tells its project and arguments. */
	@SuppressWarnings("deprecation")
	public static class Touch implements AntRunnable {

		/**
		 * Stores the project name and the comma-joined arguments in he.touch, which
		 * anyClassRunsAnAntRunnableOfAPlugin reads back.
		 */
		@Override
		public void run(IProject eclipseProject, String[] args, IProgressMonitor monitor) {
			System.setProperty("he.touch", eclipseProject.getName() + ":" + String.join(",", args));
		}

		@Override
		public String getLogFilename() {
			return null;
		}
	}
}
