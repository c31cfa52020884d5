/*
 * Compiles and runs JET templates in an Eclipse project and writes their generated text into
 * workspace files. A single template can arrive as a source file (compiled by the JETCompiler,
 * then loaded through a project class loader), as a class name, or as a class found in a template
 * jar; whole JET plug-ins run through JET2Platform instead. Every template class run ends in the
 * private runTemplate(Class, OutputStream), which creates an instance, fires before and after
 * events, and dispatches on JET2Template or JETTemplate. Output file names come from a JETRuntime
 * annotation first, otherwise from the source or jar name. Errors are mostly rethrown as
 * JETExecuterException.
 */
package com.lorrilix.artop.jet;

import com.lorrilix.artop.compile.FileUtil;
import com.lorrilix.artop.compile.JavaProjectClassLoader;
import com.lorrilix.artop.executer.ARExecuter;
import com.lorrilix.artop.executer.ARExecuterEvent;
import com.lorrilix.artop.executer.JetLibraryWithOutputFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jet.BodyContentWriter;
import org.eclipse.jet.JET2Context;
import org.eclipse.jet.JET2Platform;
import org.eclipse.jet.JET2Template;

@SuppressWarnings("all")
/**
 * Support the execution of local JET templates (Project may contains JET2 Plug-in)
 */
public class JETExecuter extends ARExecuter {

	private final static Logger logger = Logger.getLogger(JETExecuter.class
			.getName());

	/**
	 * Used by runTemplate(IFile, OutputStream) to turn a template file into a loadable class;
	 * never null after construction.
	 */
	private final JETCompiler compiler;

	/**
	 * Passed into every JET2Context. The constructors ensure a "project" entry, but setVariables
	 * stores whatever map it gets. JETTemplate runs and plug-in runs do not read it.
	 */
	private Map<String, Object> variables;

	private IFolder outputFolder;

	/**
	 * Names of the template classes already run in the current runLibraries call. It is cleared at
	 * the start of each call and used to log a severe message when two libraries contain a class
	 * with the same name.
	 */
	private final Collection<String/* Jet Class Name */> loadedJetClassNames = new HashSet<String>();

	public JETExecuter(IProject project) {
		this(project, (JETCompiler) null, (Map<String, Object>) null);
	}

	public JETExecuter(IProject project, Map<String, Object> variables) {
		this(project, (JETCompiler) null, variables);
	}

	public JETExecuter(IProject project, JETCompiler compiler) {
		this(project, compiler, (Map<String, Object>) null);
	}

	public JETExecuter(IProject project, JETCompiler compiler,
			Map<String, Object> variables) {
		super(project);
		// A missing compiler is replaced by one that reports to a NullProgressMonitor, so progress
		// of implicit compilation is not shown.
		if (compiler == null) {
			this.compiler = new JETCompiler(project, new NullProgressMonitor());
		} else {
			this.compiler = compiler;
		}
		// A supplied map is kept by reference and gains a "project" entry if it lacks one. The
		// caller therefore sees that entry, and later changes the caller makes to the map apply
		// here too.
		if (variables == null) {
			this.variables = new HashMap<String, Object>();
			this.variables.put("project", project);
		} else {
			if (!variables.containsKey("project")) {
				variables.put("project", project);
			}
			this.variables = variables;
		}
	}

	public Map<String, Object> getVariables() {
		return variables;
	}

	/**
	 * No "project" entry is added here; the map goes unchanged into createContext.
	 */
	public JETExecuter setVariables(Map<String, Object> variables) {
		this.variables = variables;
		return this;
	}

	public IFolder getOutputFolder() {
		return outputFolder;
	}

	public JETExecuter setOutputFolder(IFolder outputFolder) {
		this.outputFolder = outputFolder;
		return this;
	}

	/**
	 * Run JET2 plug-in.
	 * 
	 * @param jetPluginId
	 * @param progressMonitor
	 */
	public void runPlugin(String jetPluginId, IProgressMonitor progressMonitor) {
		// Passes the project's own name as the output project value.
		runPlugin(jetPluginId, project.getName(), progressMonitor);
	}

	/**
	 * Run JET2 plug-in with specific output dir (in full project).
	 * 
	 * @param jetPluginId
	 * @param outputDir
	 * @param monitor
	 */
	public void runPlugin(String jetPluginId, String outputDir,
			IProgressMonitor monitor) {
		
		// t0 is only sampled when FINE logging is on, which is the same condition that guards the
		// duration message.
		long t0 = 0;
		if (logger.isLoggable(Level.FINE)) {
			String msg = String.format(
					"ARMU starting JET compliant Eclipse plug-in '%s'",
					jetPluginId);
			logger.fine(msg);
			t0 = System.currentTimeMillis();
		}
		
		if (monitor == null) {
			monitor = new NullProgressMonitor();
		}
		// A fresh map is built here, so the instance variables are not passed to the plug-in; only
		// the output project name and the project go in.
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put("org.eclipse.jet.resource.project.name", outputDir);
		variables.put("project", project);
		IStatus status = JET2Platform.runTransformOnObject(jetPluginId, project, variables, monitor);
		// On failure, the cause is the exception of the first child status that has one, then the
		// top status's own exception. If neither has one, the thrown exception carries only a
		// message.
		if (!status.isOK()) {
			for (IStatus childStatus : status.getChildren()) {
				if (childStatus.getException() != null) {
					throw new JETExecuterException("Error transforming jet: " + jetPluginId, childStatus.getException());
				}
			}
			if (status.getException() != null) {
				throw new JETExecuterException("Error transforming jet: " + jetPluginId, status.getException());
			} 
			throw new JETExecuterException("Error transforming jet: " + jetPluginId);
		}
		
		if (logger.isLoggable(Level.FINE)) {
			String msg = String.format(
					"ARMU finished JET compliant Eclipse plug-in '%s'\tDuration: %.1f s.",
					jetPluginId, ((System.currentTimeMillis() - t0) / 1000.0));
			logger.fine(msg);
		}
	}

	/**
	 * Run a jet template class
	 * 
	 * @param templateClassName
	 * @param outputStream
	 */
	@SuppressWarnings("unchecked")
	public JETExecuterResult runTemplate(String templateClassName,
			final OutputStream outputStream) {
		
		// A new project class loader, with the loader of JETCompiler as its parent, is created for
		// each call and closed in the finally block once the template has run.
		final JavaProjectClassLoader classLoader = AccessController
				.doPrivileged(new PrivilegedAction<JavaProjectClassLoader>() {
					@Override
					public JavaProjectClassLoader run() {
						return new JavaProjectClassLoader(project,
								JETCompiler.class.getClassLoader());
					}
				});
		JETExecuterResult result = null;
		try {
			Class<?> templateClass = classLoader.loadClass(templateClassName);
			result = runTemplate(templateClass, outputStream);
		} catch (Throwable e) {
			throw new JETExecuterException(
					"Error running template class: " + templateClassName, e)
					.setJetClassName(templateClassName);
		} finally {
			classLoader.close();
		}
		
		return result;
	}

	/**
	 * Run a jet file.
	 * attention this method writes no files!
	 * 
	 * @param jetFile
	 * @param outputStream
	 */
	public JETExecuterResult runTemplate(IFile jetFile,
			OutputStream outputStream) {
		// compileAndFinish must produce the generated class before the next call can load it by
		// name.
		JETCompiler.CompilationResult compilationResult = compiler
				.compileAndFinish(jetFile);
		return runTemplate(compilationResult.getTemplateClassName(),
				outputStream);
	}

	/**
	 * Run a <b>single template</b> jet file.
	 * 
	 * @param jetFile
	 */
	public JETExecuterResult runTemplate(IFile jetFile) {
		return runTemplate(jetFile, (IContainer) null);
	}

	/**
	 * Run a <b>single template</b> jet file and write output to a specific
	 * container.
	 * 
	 * @param jetFile
	 * @param outputFolder
	 */
	public JETExecuterResult runTemplate(IFile jetFile,
			IContainer outputFolder) {
		// create a byte array output stream to get the output
		// and write into the finally container!
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		JETExecuterResult result = runTemplate(jetFile, outputStream);

		// first try get file name from @JETRuntime annotation in Java file
		IFile outputFile = getOutputFileFromClass(outputFolder,
				result.getTemplateClass());
		// The fallback name strips "jet" from the extension. For "Model.javajet" the extension
		// "javajet" becomes "java", so the file is named "Model.java".
		if (outputFile == null) {
			String fileExtension = jetFile.getFileExtension();
			String outFileExtension = fileExtension.replace("jet", "");
			String fileName = jetFile.getName();
			String name = fileName.replace(fileExtension, outFileExtension);
			// With a null container this puts the file in a "generated" folder beside the
			// template, whereas an annotated name with a null container resolves against the
			// project root.
			outputFile = getDefaultOutputFile(outputFolder, jetFile, name);
		}

		// The whole output is buffered in memory and written in one step, so a template that fails
		// writes no file.
		try {
			// write the output stream to a result file!
			FileUtil.writeContent(outputFile, outputStream.toByteArray());
		} catch (CoreException e) {
			throw new JETExecuterException("Error creating output file: "
					+ outputFile, e);
		}
		return result;
	}

	/**
	 * Run a jet library which contains multiple templates.
	 * 
	 * @param jetLibrary
	 */
	public void runLibrary(IFile jetLibrary) {
		runLibrary(jetLibrary, (IContainer) null);
	}

	/**
	 * Run a jet library which contains multiple templates and write output to
	 * the specific container.
	 * 
	 * @param jetLibrary
	 * @param outputFolder
	 */
	public void runLibrary(IFile jetLibrary, IContainer outputFolder) {
		// With an empty dependency array, each loader's class path holds only the jet library jars
		// themselves.
		runLibrary(jetLibrary, new IFile[0], outputFolder);
	}

	/**
	 * Run a jet library which contains multiple templates with dependencies. The
	 * dependency libraries are specified explicitly.
	 * 
	 * @param jetLibrary
	 * @param libraries
	 * @param outputFolder
	 */
	public void runLibrary(IFile jetLibrary, IFile[] libraries,
			IContainer outputFolder) {
		JetLibraryWithOutputFolder jetLibraryWithOutputFolder = new JetLibraryWithOutputFolder(
				jetLibrary, outputFolder);
		runLibraries(
				Collections.singleton(jetLibraryWithOutputFolder),
				libraries);
	}

	/**
	 * Run jet libraries which contains multiple templates with dependencies. The
	 * dependency libraries are specified explicitly.
	 * 
	 * @param jetLibraries
	 * @param libraries
	 */
	public void runLibraries(Collection<JetLibraryWithOutputFolder> jetLibraries, IFile[] libraries) {
		// Create an URL array of project library files
		List<URL> libraryURLs = new ArrayList<URL>();

		try {
			// first add library urls of jet libraries
			for (JetLibraryWithOutputFolder jetLibraryWithOutputFolder : jetLibraries) {
				// Every jet library's URL goes in first, so each library's loader also sees the
				// other libraries run in the same call.
				libraryURLs.add(jetLibraryWithOutputFolder.getJetLibrary().getLocationURI().toURL());
			}

			if (libraries != null) {
				for (IFile library : libraries) {
					// Missing dependencies are skipped with a warning rather than failing the run.
					if (library.exists()) {
						URL libraryUrl = library.getLocationURI().toURL();
						libraryURLs.add(libraryUrl);
					} else {
						logger.log(Level.WARNING, "Library " + library + " not found.");
					}
				}
			}
			runLibraries(jetLibraries, libraryURLs);
		} catch (Throwable e) {
			// The exception records the location URIs of all jet libraries in this call, not just
			// the one that failed.
			throw new JETExecuterException("Error executing libraries "
					+ jetLibraries, e).setLibraries(jetLibraries);
		}
	}

	private void runLibraries(Collection<JetLibraryWithOutputFolder> jetLibraries, List<URL> libraryURLs)
			throws CoreException, MalformedURLException,
			ClassNotFoundException, IOException, InstantiationException,
			IllegalAccessException {

		ClassLoader classLoader = null;
		// Clearing here limits the duplicate-name check to one call; runs from separate calls are
		// not compared.
		loadedJetClassNames.clear();
		try {
			for (JetLibraryWithOutputFolder jetLibraryWithOutputFolder: jetLibraries) {
				List<URL> allLibraries = new ArrayList<URL>();
				allLibraries.add(jetLibraryWithOutputFolder.getJetLibrary().getLocationURI().toURL());
				allLibraries.addAll(libraryURLs);
				// Each library gets its own loader, over its own jar followed by the shared URL
				// list. That loader is passed to closeURLClassLoader before the next library is
				// handled.
				classLoader = createURLClassLoader(allLibraries);
				runLibrary(jetLibraryWithOutputFolder, libraryURLs, classLoader);
				closeURLClassLoader(classLoader);
			}
		} catch (Throwable e) {
			// The loader of the library that was running is passed to closeURLClassLoader with
			// true, and the error is then rethrown unchanged.
			closeURLClassLoader(classLoader, true);
			throw e;
		} finally {
			closeURLClassLoader(classLoader);
		}
	}

	private void runLibrary(JetLibraryWithOutputFolder jetLibraryWithOutputFolder, List<URL> libraryURLs, ClassLoader classLoader)
				throws CoreException, MalformedURLException,
				ClassNotFoundException, IOException, InstantiationException,
				IllegalAccessException {
		IFile jetLibrary = jetLibraryWithOutputFolder.getJetLibrary();
		IContainer outputFolder = jetLibraryWithOutputFolder.getOutputFolder();

		String libraryName = jetLibrary.getName();
		// The name must contain ".jar", otherwise substring(0, -1) throws. The backward scan finds
		// the last '_' before ".jar": "gen_model_xml.jar" gives extension ".xml" and base
		// "gen_model". With no '_', the extension stays empty and the base is the name without
		// ".jar".
		int extensionPos = libraryName.lastIndexOf(".jar");
		String outputExtension = "";
		String libraryBaseName = libraryName.substring(0, extensionPos);
		// the part after the last '_' of the library name is the output extension
		for (int i=extensionPos; i>0; i--) {
			if (libraryName.charAt(i)=='_') {
				outputExtension = "."+libraryName.substring(i+1, extensionPos);
				libraryBaseName = libraryName.substring(0, i);
				break;
			}
		}

		// load all template classes from jet library file.
		List<Class<?>> templates = getJETTemplates(jetLibrary,
				classLoader);

		// run all templates ...
		for (Class<?> template : templates) {
			// A fresh buffer per template keeps each template's output separate until its file is
			// resolved and written.
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			runTemplate(template, outputStream);
			
			// first try get file name from @JETRuntime annotation in Java file
			IFile templateFile = getOutputFileFromClass(outputFolder, template);

			// if Java file has no JETRuntime annotation,
			// single template then define output file with the name of
			// jet library file
			// multiple templates then define output file with the name of
			// template class.
			// In both cases the extension taken from the library name is
			// appended, so library name "jet_xsd" will lead to file name
			// "jet.xsd"
			if (templateFile == null) {
				// A single template takes the library base name, so "gen_model_xml.jar" yields
				// "gen_model.xml".
				if (templates.size() == 1) {
					templateFile = getDefaultOutputFile(outputFolder, jetLibrary,
							libraryBaseName + outputExtension);
				} else {
					// Several templates each use their fully qualified class name; for example,
					// class com.acme.Foo in "gen_xml.jar" yields "com.acme.Foo.xml".
					templateFile = getDefaultOutputFile(outputFolder, jetLibrary,
							template.getName() + outputExtension);
				}
			}

			// create the output file
			FileUtil.writeContent(templateFile, outputStream.toByteArray());
		}

		// The duplicate check runs after all of this library's templates have been written, so a
		// repeated class name is only logged and generation is not stopped.
		for (Class<?> template : templates) {
			if (loadedJetClassNames.contains(template.getName())) {
				String msg = String.format(
						"A Jet class called '%s' exists more than once in following libraries:%n%s%n",
						template.getName(),
						StringUtils.join(libraryURLs, "\n"));
				msg += "Refer to http://intranet.example/blogs/jet/entry/Issue_with_the_naming_of_Jet_classes";
				logger.severe(msg);
			} else {
				loadedJetClassNames.add(template.getName());
			}
		}
	}

	/**
	 * With a null container, the file goes into a "generated" folder under the folder holding the
	 * given file, so "templates/Model.javajet" maps to "templates/generated/<name>". The returned
	 * IFile is a handle and need not exist yet.
	 */
	private IFile getDefaultOutputFile(IContainer outputContainer,
			IFile file, String name) {
		// default with all files are under a "generated" folder.
		if (outputContainer == null) {
			IFolder folder = project.getFolder(file.getParent()
					.getProjectRelativePath());
			outputContainer = folder.getFolder("generated");
		}
		return project.getFile(outputContainer.getProjectRelativePath() + "/"
				+ name);
	}

	@SuppressWarnings("unchecked")
	private List<Class<?>> getJETTemplates(IFile library,
			ClassLoader classLoader) throws MalformedURLException, IOException,
			ClassNotFoundException {
		List<Class<?>> templates = new ArrayList<Class<?>>();

		JarFile jarFile = null;

		// add clazz from jar lib path (jetlibURL)
		try {
			// Each non-directory entry ending in ".class" becomes a class name
			// ("com/acme/Foo.class" becomes "com.acme.Foo") and is loaded through the library's
			// loader. Any class in the jar that cannot be loaded aborts the scan.
			jarFile = new JarFile(new File(library.getLocationURI()));

			Enumeration<JarEntry> entries = jarFile.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}

				String className = entry.getName().replace("/", ".");
				if (className.endsWith(".class")) {
					Class<?> clazz = classLoader.loadClass(className.substring(
							0, className.length() - ".class".length()));
					// Only JET2Template and JETTemplate subtypes are kept, in jar entry order;
					// other classes are loaded but ignored.
					if (JET2Template.class.isAssignableFrom(clazz)) {
						Class<JET2Template> templateClass = (Class<JET2Template>) clazz;
						templates.add(templateClass);
					} else if (JETTemplate.class.isAssignableFrom(clazz)) {
						Class<JETTemplate> templateClass = (Class<JETTemplate>) clazz;
						templates.add(templateClass);
					}
				}

			}
		} finally {
			// The jar is closed even when loading a class fails.
			if (jarFile != null) {
				jarFile.close();
			}
		}
		return templates;
	}

	private JETExecuterResult runTemplate(Class<?> templateClass, OutputStream outputStream) throws InstantiationException, IllegalAccessException, IOException {
		JETExecuterResult result = null;
		
		long t0 = 0;
		if (logger.isLoggable(Level.FINE)) {
			String msg = String.format(
					"ARMU starting JET template '%s'",
					templateClass.getName());
			logger.fine(msg);
			t0 = System.currentTimeMillis();
		}
		
		try {
			// The check sits inside the try, so a non-template class also surfaces as a
			// JETExecuterException that carries the class.
			if (!isJETTemplate(templateClass)) {
				throw new IllegalArgumentException("The class is not a JET2Template class");
			}

			// newInstance needs an accessible no-argument constructor.
			Object templateInstance = templateClass.newInstance();
			// Listeners get the instance before generation. The AfterExecution event fires only
			// when generation succeeds, because an exception skips it.
			fireExecutionEvent(new ARExecuterEvent(templateInstance, ARExecuterEvent.State.BeforeExecution));

			if (templateInstance instanceof JET2Template) {
				JET2Template template = (JET2Template) templateInstance;
				runTemplate(template, outputStream);
			} else if (templateInstance instanceof JETTemplate) {
				JETTemplate template = (JETTemplate) templateInstance;
				runTemplate(template, outputStream);
			}

			result = new JETExecuterResult(templateClass);
			fireExecutionEvent(new ARExecuterEvent(templateInstance, ARExecuterEvent.State.AfterExecution));
		
			if (logger.isLoggable(Level.FINE)) {
				String msg = String.format(
						"ARMU finished JET template '%s'\tDuration: %.1f s.",
						templateClass.getName(), ((System.currentTimeMillis() - t0) / 1000.0));
				logger.fine(msg);
			}
			
			return result;
		} catch (Exception e) {
			throw new JETExecuterException("Error executing class "
					+ templateClass, e).setJetClass(templateClass);
		}
	}

	private boolean isJETTemplate(Class<?> templateClass) {
		return JET2Template.class.isAssignableFrom(templateClass)
				|| JETTemplate.class.isAssignableFrom(templateClass);
	}

	/**
	 * Called once for each JET2Template run, so an override changes the context that every such
	 * run receives.
	 */
	protected JET2Context createContext() {
		JET2Context context = new JET2Context(project, variables);
		return context;
	}

	/**
	 * Each run gets a fresh JET2Context built from the current variables, and the text is encoded
	 * with the platform default charset.
	 */
	protected void runTemplate(JET2Template template, OutputStream outputStream) throws IOException {
		BodyContentWriter bodyContentWriter = new BodyContentWriter();
		template.generate(createContext(), bodyContentWriter);
		outputStream.write(bodyContentWriter.getContent().getBytes());
	}

	protected void runTemplate(JETTemplate template, OutputStream outputStream) throws IOException {
		// JETTemplate runs receive a JETContext built from the project alone, not the variables
		// map; the platform default charset applies here as well.
		String result = template.generate(new JETContext(project));
		outputStream.write(result.getBytes());
	}
	
	private IFile getOutputFileFromClass(IContainer outputFolder, Class<?> template) {
		IFile outputFile = null;
		// The annotation's outputFileName is read reflectively. An empty value returns null, so
		// callers fall back to a default name, and a null folder resolves the name against the
		// project root. Any reflection error is swallowed and also yields null.
		Annotation runtimeAnnotation = template.getAnnotation(JETRuntime.class);
		if (runtimeAnnotation != null) {
			try {
				final Class<?>[] noparams = new Class[] {};
				final Method declaredMethod = JETRuntime.class
						.getDeclaredMethod("outputFileName", noparams);
				String outputFileName = (String) declaredMethod.invoke(
						runtimeAnnotation, (Object[]) null);
				if (outputFileName != null && outputFileName.length() > 0) {
					if (outputFolder == null) {
						outputFolder = project;
					}
					outputFile = project.getFile(outputFolder
							.getProjectRelativePath() + "/" + outputFileName);
				}
			} catch (Exception ignored) {
			}
		}
		return outputFile;
	}
	
	/**
	 * Loads the class through a temporary project class loader that is closed before the class is
	 * returned. The cast to Class<JETTemplate> is unchecked, so a class that is not a template is
	 * not rejected here.
	 */
	protected Class<JETTemplate> getTemplateClass(String templateClassName) {
		final JavaProjectClassLoader classLoader = AccessController
				.doPrivileged(new PrivilegedAction<JavaProjectClassLoader>() {
					@Override
					public JavaProjectClassLoader run() {
						return new JavaProjectClassLoader(project, JETCompiler.class.getClassLoader());
					}
				});

		try {
			@SuppressWarnings("unchecked")
			Class<JETTemplate> templateClass = (Class<JETTemplate>) classLoader.loadClass(templateClassName);
			return templateClass;
		} catch (ClassNotFoundException e) {
			throw new JETExecuterException("Cannot get template class for " + templateClassName, e);
		} finally {
			classLoader.close();
		}
	}

}
