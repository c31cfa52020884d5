package com.lorrilix.artop.jet;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.compile.AbstractCompiler;
import com.lorrilix.artop.compile.ClassUtil;
import com.lorrilix.artop.compile.CompileUtil;
import com.lorrilix.artop.compile.FileUtil;
import com.lorrilix.artop.compile.LibraryUtil;
import com.lorrilix.artop.compile.internal.ClassResolvingUtil;
import com.lorrilix.artop.jet.internal.Activator;
import com.lorrilix.artop.jet.skeleton.JETSkeletonData;
import com.lorrilix.artop.jet.skeleton.JETSkeletonLibrary;
import com.lorrilix.artop.jet.skeleton.JETSkeletonRuntime;
import com.lorrilix.artop.util.ARModelUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.jar.Attributes;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IncrementalProjectBuilder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.codegen.jet.JETException;
import org.eclipse.emf.codegen.jet.JETMark;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

/**
 * <p>
 * This compiler converts JET templates into Java classes. Collecting the compiled classes of a template in an
 * additionally created jar file enables the easy use of templates without any further compilation.
 * </p>
 * <p>
 * In order to be useful, the created Java classes must be referenced correctly. For this reason and to make extra
 * compilation steps needless, the Java classes must be available in the workspace of the current project and not some
 * external location.
 * </p>
 */
public class JETCompiler extends AbstractCompiler {

    /**
     * Used as given. The constructor taking a JETCompilerOptions does not replace a null value,
     * although every compile reads the folders from it.
     */
    private final JETCompilerOptions compilerOptions;
    private final IProgressMonitor monitor;

    /**
     * The manifest type value that marks JET libraries.
     */
    public final static String MANIFEST_EXTENSION_NAME = "Artop-Jet";
    private static final String CLASS_ATTRIBUTE = "class";
    private static final String PACKAGE_ATTRIBUTE = "package";
    private static final String SKELETON_ATTRIBUTE = "skeleton";

    /**
     * Creates a compiler instance with the default compiler options.
     *
     * @param project The project for that the jet compiler shall be created, must not be <code>null</code>.
     *
     * @see #JETCompiler(IProject, Map, IProgressMonitor)
     * @see #getDefaultCompilerOptions()
     */
    public JETCompiler(IProject project) {
        this(project, new JETCompilerOptions(), new NullProgressMonitor());
    }

    /**
     * Creates a compiler instance with the default compiler options and the given monitor.
     *
     * @param project The project for that the jet compiler shall be created, must not be <code>null</code>.
     * @param monitor The monitor that gets the compile progress information, must not be <code>null</code>.
     *
     * @see #JETCompiler(IProject, Map, IProgressMonitor)
     * @see #getDefaultCompilerOptions()
     */
    public JETCompiler(IProject project, IProgressMonitor monitor) {
        this(project, new JETCompilerOptions(), monitor);
    }

    /**
     * Creates a compiler instance.
     *
     * @param project The project for that the jet compiler shall be created, must not be <code>null</code>.
     * @param compilerOptions The options used by the compiler, may be <code>null</code>.
     * @param monitor Used to report the progress, may be <code>null</code>.
     *
     * @see #getCompilerOptions()
     * @see #getDefaultCompilerOptions()
     */
    @Deprecated
    public JETCompiler(IProject project, Map<String, Object> compilerOptions, IProgressMonitor monitor) {
        this(project, new JETCompilerOptions(compilerOptions), monitor);
    }

    /**
     * Creates a compiler instance.
     *
     * @param project The project for that the jet compiler shall be created, must not be <code>null</code>.
     * @param compilerOptions The options used by the compiler, must not be <code>null</code>.
     * @param monitor Used to report the progress, may be <code>null</code>.
     *
     * @see #getCompilerOptions()
     * @see #getDefaultCompilerOptions()
     */
    public JETCompiler(IProject project, JETCompilerOptions compilerOptions, IProgressMonitor monitor) {
        super(project);
        this.compilerOptions = compilerOptions;
        // A null monitor is replaced so that finish() and dependency resolution always get a
        // usable monitor.
        this.monitor = (monitor != null) ? monitor : new NullProgressMonitor();
    }

    public IProject getProject() {
        return project;
    }

    /**
     * @return The compiler options <b>not</b> <code>null</code>.
     *
     * @see #compile(IFile)
     * @deprecated Use {@link #getJETCompilerOptions()} instead.
     */
    @Deprecated
    public Map<String, Object> getCompilerOptions() {
        return compilerOptions.getOldStyleCompilerOptions();
    }

    /**
     * Returns the default compiler options.
     *
     * @deprecated Use {@link #getJETCompilerOptions()} instead.
     */
    @Deprecated
    public static Map<String, Object> getDefaultCompilerOptions() {
        return JETCompilerOptions.getOldStyleDefaultCompilerOptions();
    }

    public JETCompilerOptions getJETCompilerOptions() {
        return compilerOptions;
    }

    /**
     * Uses the configured template output folder when it is a valid source folder of the project,
     * otherwise the project's first source folder. It fails with JETExecuterException when neither
     * exists. CompilationResult.getJavaFile() resolves through here too, so the generated source
     * and the file checked for errors stay in the same folder.
     */
    private IFolder getJavaSourceFolder() {
        String sourceDirectory = compilerOptions.getTemplateOutputFolder();
        IFolder sourceFolder = project.getFolder(sourceDirectory);
        if(!CompileUtil.isSourceFolderValid(project, sourceFolder)) {
            sourceFolder = CompileUtil.getFirstSourceFolder(project);
            if(sourceFolder == null) {
                throw new JETExecuterException("No valid source directory found.");
            }
        }
        return sourceFolder;
    }

    /**
     * Compiles the given JET template and returns a result instance. Does not invoke {@link #finish()} since this call
     * is time consuming. If the given file is no JET file an {@link IllegalArgumentException} is thrown.
     *
     * @param jetFile The file containing the JET template, must not be <code>null</code>.
     *
     * @see #JETCompiler(IProject, Map, IProgressMonitor)
     * @throws JETCompilerException
     */
    public CompilationResult compile(IFile jetFile) {
        checkJETFile(jetFile);

        ARModelUtil.loadModelIfNecessary(project);

        IFolder sourceFolder = getJavaSourceFolder();
        File file = jetFile.getLocation().toFile();
        JETFileMetaData metaData = getJETFileMetaData(jetFile);
        StandardTemplateJETCompiler compiler = null;
        try {
            // The template path holds only the template's own directory, and the file name is
            // resolved against it.
            compiler = new StandardTemplateJETCompiler(jetFile, new String[] {file.getParentFile().getPath()}, file
              .getName());
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            compiler.parse();
            compiler.generate(output);
            // The generated source goes to the path given by the header's package and class,
            // inside the chosen source folder.
            IFile outputFile = sourceFolder.getFile(metaData.getFilePath());
            FileUtil.writeContent(outputFile, output.toByteArray());
        } catch(Exception e) {
            // Any parse, generate or write failure is wrapped together with a result, so callers
            // can still tell which template failed.
            throw new JETCompilerException(new CompilationResult(this, jetFile, metaData), e);
        } finally {
            // Closing releases the skeleton data created while parsing, also when compilation
            // failed. The compiler stays null if its constructor threw.
            if(compiler != null) {
                compiler.close();
            }
        }
        return new CompilationResult(this, jetFile, metaData);
    }

    /**
     * Convenient method to compile and finish the jet file. The given file must not be <code>null</code>.
     *
     * @param jetFile The jet file, must not be <code>null</code>.
     * @throws JETCompilerException
     * @throws IllegalArgumentException - if the given file is no JET source file or the file is <code>null</code>.
     * @see #compile(IFile)
     */
    public CompilationResult compileAndFinish(IFile jetFile) {
        CompilationResult compilationResult = compile(jetFile);
        // Order matters: the build must run after the source is written, so that the JDT error
        // markers read by checkErrors() belong to the new source.
        finish();
        compilationResult.checkErrors();
        return compilationResult;
    }

    /**
     * Is either the jet file newer than the class file or does the class still not exists a compilation is needed.
     */
    public boolean isCompilationNeeded(IFile jetFile) {
        boolean compilationNeeded = true;
        try {
            // No class files, or a CoreException while looking them up, leaves the answer at true.
            // Otherwise a recompile is needed as soon as one class file is older than the
            // template. For example, a template stamped 2000 with classes stamped 1500 and 2500
            // gives true.
            Set<IFile> classFiles = getJavaClasses(jetFile);
            if(classFiles.size() > 0) {
                compilationNeeded = false;
                for(IFile classFile : classFiles) {
                    if(jetFile.getLocalTimeStamp() > classFile.getLocalTimeStamp()) {
                        compilationNeeded = true;
                        break;
                    }
                }
            }
        } catch(CoreException e) {
            // Do nothing
        }
        return compilationNeeded;
    }

    /** Finishes the compilation. The project is build with the incremental build option. */
    public void finish() {
        // Builds incrementally and reports one unit of work to the shared monitor.
        CompileUtil.compile(project, IncrementalProjectBuilder.INCREMENTAL_BUILD, new SubProgressMonitor(monitor, 1));
    }

    /**
     * Creates a jar library from the given jet source file. The jar library will contain all the compiled classes
     * created during the compilation of the template.
     *
     * @param jetFile The file containing the JET template, must not be <code>null</code>.
     * @return The path to the created jar library, never <code>null</code>.
     * @throws JETCompilerException If the compilation result contains errors or the jar file cannot be created.
     * @throws IllegalArgumentException - if the given file is no JET source file or the file is <code>null</code>.
     */
    public IFile createLibrary(IFile jetFile) throws CoreException {
        return createLibrary(new JETLibraryData(jetFile));
    }

    /**
     * Creates a jar library from the given jet source file. The jar library will contain all the compiled classes
     * created during the compilation of the template.
     *
     * @param jetFile The file containing the JET template, must not be <code>null</code>.
     * @param outputFolder The destination folder where the file will be saved.
     * @return The path to the created jar library, never <code>null</code>.
     * @throws JETCompilerException If the compilation result contains errors or the jar file cannot be created.
     * @throws IllegalArgumentException - if the given file is no JET source file or the file is <code>null</code>.
     */
    public IFile createLibrary(IFile jetFile, IFolder outputFolder) {
        return createLibrary(new JETLibraryData(jetFile, outputFolder));
    }

    /**
     * Creates a jar library from the given jet source file. The jar library will contain all the compiled classes
     * created during the compilation of the template.
     *
     * @param libraryData The source file and create options of the library. For more details see
     *        {@link JETLibraryData}
     * @return The path to the created jar library, never <code>null</code>.
     * @throws JETCompilerException If the compilation result contains errors or the jar file cannot be created.
     * @throws IllegalArgumentException - if the given file is no JET source file or the file is <code>null</code>.
     */
    public IFile createLibrary(JETLibraryData libraryData) {

        IFile jetFile = libraryData.getSourceFile();
        // Compiling and building first ensures the class files exist and carry no JDT errors
        // before they are collected. Errors raise JETCompilerException here.
        CompilationResult result = compileAndFinish(jetFile);
        IFolder javaOutputFolder = getOutputFolder(result);

        Set<IFile> jetFileClasses;
        try {
            jetFileClasses = getJavaClasses(libraryData.getSourceFile());
        } catch(Exception e) {
            throw new JETCompilerException(result,"Error while getting classes", e);
        }

        // An empty set means the build produced no class for the template class, and no jar is
        // written in that case.
        if(jetFileClasses.isEmpty()) {
            throw new JETCompilerException(result,"No JET classes found.");
        }

        Class<JETTemplate> javaClass;
        try {
            String templateClassName = result.getTemplateClassName();
            // The template class is loaded from the project so the overrides below can read its
            // JETLibrary settings for dependency resolution and the jar name.
            javaClass = ClassUtil.getJavaClass(project, templateClassName, JETTemplate.class.getClassLoader());

            if(isResolveDependencies(libraryData,javaClass)) {
                ClassResolvingUtil classResolvingUtil = new ClassResolvingUtil(project);
                // Dependencies go into the same set, so a class found both ways is packed only
                // once.
                jetFileClasses.addAll(classResolvingUtil.resolveAllDependencies(templateClassName, monitor));
            }
        } catch(CoreException e) {
            throw new JETCompilerException(result, "Error resolving dependencies",e);
        }

        IFile jarFile = getDestinationFile(libraryData, javaClass);

        Attributes manifestAttributes = new Attributes();
        // This type entry is what isJETLibrary() looks for. A jar without it is not recognized as
        // a JET library.
        manifestAttributes.put(FileUtil.LORRILIX_TYPE, MANIFEST_EXTENSION_NAME);
        manifestAttributes.put(Attributes.Name.SPECIFICATION_VENDOR, "Example Vendor");
        manifestAttributes.put(Attributes.Name.IMPLEMENTATION_VENDOR, "Example Vendor");

        try {
            // Class files are packed relative to the Java output folder resolved above.
            libraryCreator.createJarArchive(jarFile, javaOutputFolder, jetFileClasses, manifestAttributes);
        } catch(CoreException e) {
            throw new JETCompilerException(result, "Error creating jar archive: " + jarFile, e);
        }

        return jarFile;
    }

	@Override
	protected String getLibraryFileNameByAnnotatedClass(Class<?> javaClass) {
		// The jar name and the dependency flag are read from the class through LibraryUtil for
		// JETLibrary.
		return LibraryUtil.getInstance(JETLibrary.class).getFileName(javaClass);
	}

	@Override
	protected String getLibraryFileNameBySourceFile(IFile sourceFile) {
		return getLibraryFileName(sourceFile.getName());
	}
	
	@Override
	protected boolean isResolveDependencies(Class<?> javaClass) {
		return LibraryUtil.getInstance(JETLibrary.class).isResolveDependencies(javaClass);
	}

    /**
     * Returns the jet file meta data for the given jet file.
     *
     * @param jetFile must be a valid jet file.
     * @return The metadata, <code>null</code> if the header directive has no class attribute.
     * @throws IllegalArgumentException If the given file is not a jet file.
     */
    public static JETFileMetaData getJETFileMetaData(IFile jetFile) {
        checkJETFile(jetFile);
        JETFileMetaData metaData = null;
        try {
            String jetFileContent = FileUtil.getContent(jetFile.getContents());
            // Only the first directive is read. The end marker is searched from the header start,
            // so jetHeaderEnd is an offset from jetHeaderStart, and a '%>' earlier in the file is
            // ignored.
            int jetHeaderStart = jetFileContent.indexOf("<%@");
            if(jetHeaderStart >= 0) {
                int jetHeaderEnd = jetFileContent.substring(jetHeaderStart).indexOf("%>");
                if(jetHeaderEnd > 0) {
                    // Splitting on whitespace and '=' turns package="a.b" class="Gen" into the
                    // tokens package, "a.b", class and "Gen". The token after each keyword is its
                    // value, and the quotes are stripped below, giving a.b and Gen. A value
                    // containing whitespace is cut at the first blank.
                    StringTokenizer st = new StringTokenizer(jetFileContent.substring(jetHeaderStart, jetHeaderStart
                      + jetHeaderEnd), " \t\n\r\f=");

                    // Without a package attribute the package stays empty. Without a class
                    // attribute the method returns null.
                    String packageName = "";
                    String className = null;
                    while(st.hasMoreElements()) {
                        String token = st.nextToken();
                        if(token.equals(PACKAGE_ATTRIBUTE)) {
                            packageName = st.nextToken();
                        }
                        if(token.equals(CLASS_ATTRIBUTE)) {
                            className = st.nextToken();
                        }
                    }
                    if(className != null) {
                        packageName = packageName.replace("\"", "");
                        className = className.replace("\"", "");
                        metaData = new JETFileMetaData(packageName, className);
                    }
                    return metaData;
                } else {
                    throw new IllegalArgumentException("Error in header directive. No end token found.");
                }
            } else {
                throw new IllegalArgumentException("The given file has no header directive.");
            }
        } catch(Exception e) {
            // Every failure surfaces here as IllegalArgumentException with the message "Error
            // reading jet file." and the original as cause. This includes the two header errors
            // above and a keyword that is the last token.
            throw new IllegalArgumentException("Error reading jet file.", e);
        }
    }

    /**
     * Returns a set of class files that are created as part of the compilation of the given jet file.
     *
     * @param jetFile The file containing the jet templage, must not be <code>null</code>.
     * @return All files that are created as part of the compilation of the given jet file, we never return
     *         <code>null</code>.
     * @throws CoreException
     */
    private Set<IFile> getJavaClasses(IFile jetFile) throws CoreException {
        JETFileMetaData jetFileMetaData = getJETFileMetaData(jetFile);

        // Looks up the class files the build produced for the full class name from the header.
        String className = jetFileMetaData.getName();
        Set<IFile> classFiles = new ClassResolvingUtil(project).getJavaClassFiles(className, new NullProgressMonitor());

        return classFiles;
    }

    public static void checkJETFile(IFile jetFile) {
        // This also fails for a file that does not exist, because isJETSourceFile() checks
        // existence first.
        if(!isJETSourceFile(jetFile)) {
            throw new IllegalArgumentException(jetFile.getName() + " is not a JET file.");
        }
    }

    protected IFolder getOutputFolder(CompilationResult compilationResult) {
        String javaOutputFolderName = compilerOptions.getJavaOutputFolder();
        IFolder javaOutputFolder = javaOutputFolderName != null ? project.getFolder(javaOutputFolderName) : null;
        // The configured folder is used only if it exists. Otherwise the Java project's output
        // location, a workspace-relative path, is resolved against the workspace root. A
        // JavaModelException raises JETCompilerException with the "not compile clean" message.
        if(javaOutputFolder == null || !javaOutputFolder.exists()) {
            IJavaProject javaProject = JavaCore.create(project);
            try {
                IPath outputLocation = javaProject.getOutputLocation();
                javaOutputFolder = project.getWorkspace().getRoot().getFolder(outputLocation);
            } catch(JavaModelException e) {
                throw new JETCompilerException(compilationResult);
            }
        }
        return javaOutputFolder;
    }

    /**
     * Returns the file name of the library that will be created for the given file.
     *
     * @param jetFileName The name of the jet source file (with or without path).
     * @return The file name of the library that will be created for the given file.
     */
    public static String getLibraryFileName(String jetFileName) {
        String fileExtension = FileUtil.getFileExtension(jetFileName);
        // Every "jet" in the extension is removed, and what remains becomes a suffix. An extension
        // "javajet" turns Foo.javajet into Foo_java.jar, while "jet" alone gives Foo.jar.
        String outFileExtension = fileExtension.replace("jet", "");
        String name = jetFileName.replace("." + fileExtension, "");
        return name + (outFileExtension.length() > 0 ? "_" + outFileExtension : "") + ".jar";
    }

    /**
     * Checks if the given file is jet file that can be compiled. A file can be compiled if it exists a has the file
     * extension jet.
     *
     * @param jetFile The file that could be a jet file, must not be <code>null</code>.
     * @return <code>true</code> if the given file is a valid jet file.
     */
    public static boolean isJETSourceFile(IFile jetFile) {
        boolean result = false;
        if(jetFile.exists()) {
            String fileName = jetFile.getName();
            // Any name ending in jet, such as Foo.javajet, is accepted. A file that does not exist
            // never is.
            result = fileName.endsWith("jet");
        }
        return result;
    }

    /**
     * Checks if the given file is a JET library file.
     *
     * @param file the file that should be checked.
     * @return <code>true</code> if the given file is a JET library.
     */
    public static boolean isJETLibrary(IFile file) {
        // Both manifest type keys are accepted, so jars written with either key are recognized.
        // createLibrary() writes only LORRILIX_TYPE.
        if(FileUtil.hasManifestValue(file, FileUtil.LORRILIX_TYPE, MANIFEST_EXTENSION_NAME)
          || FileUtil.hasManifestValue(file, FileUtil.CONTI_TYPE, MANIFEST_EXTENSION_NAME)) {
            return true;
        } else {
            return false;
        }
    }

    /** Encapsulates all data of a compilation. */
    public static final class CompilationResult {

        private final IFile jetFile;
        private final JETCompiler compiler;
        private final JETFileMetaData metaData;

        /**
         * metaData is null when the header has no class attribute. getTemplateClassName() and
         * getJavaFile() dereference it, so they need that attribute.
         */
        public CompilationResult(JETCompiler compiler, IFile jetFile, JETFileMetaData metaData) {
            this.compiler = compiler;
            this.jetFile = jetFile;
            this.metaData = metaData;
        }

        /** Returns the file which contains the jet template. Never <code>null</code>. */
        public IFile getJETFile() {
            return jetFile;
        }

        public String getTemplateClassName() {
            return metaData.getName();
        }

        public IFile getJavaFile() {
            // Maps the dotted class name to a path, so a.b.Gen becomes a/b/Gen.java. The source
            // folder is resolved again on every call.
            String javaFileName = metaData.getName().replace('.', '/');
            IFolder javaSrcFolder = compiler.getJavaSourceFolder();
            IFile javaFile = javaSrcFolder.getFile(javaFileName + ".java");
            return javaFile;
        }

        /** Returns the meta data of the selected jet file. Never <code>null</code>. */
        public JETFileMetaData getJETFileMetaData() {
            return metaData;
        }

        /**
         * Checks if the compilation succeeded and the source folder does not contain any errors. If the source contains
         * any errors an exception is thrown.
         *
         * @throws JETCompilerException If the compilation result contains errors.
         */
        public void checkErrors() {
            List<IMarker> errors;
            try {
                // Only the generated Java file is checked, and only for the markers the last build
                // left on it.
                errors = CompileUtil.getJdtErrors(getJavaFile());
            } catch(CoreException e) {
                throw new JETCompilerException(this,e);
            }
            if(errors.size() > 0) {
                throw new JETCompilerException(this).setMarkers(errors);
            }
        }
    }

    // Provide source skeleton
    protected class StandardTemplateJETCompiler extends org.eclipse.emf.codegen.jet.JETCompiler {

        /**
         * Replaces the skeleton attribute of each directive with one generated by JETSkeletonData
         * before the superclass processes it.
         */
        private final IFile jetFile;
        private JETSkeletonData skeletonData;

        public StandardTemplateJETCompiler(IFile jetFile, String[] templateURIPath, String relativeTemplateURI)
          throws JETException {
            super(templateURIPath, relativeTemplateURI);
            this.jetFile = jetFile;
        }

        @Override
        public void handleDirective(String directive, JETMark start, JETMark stop, Map<String,String> attributes)
          throws JETException {
            String skeletonURI;
            // Without a skeleton attribute the bundled default skeleton is used. A given skeleton
            // is resolved against the template path.
            String skeleton = attributes.get(SKELETON_ATTRIBUTE);
            if(skeleton == null) {
                try {
                    skeletonURI = Activator.getDefault().getBundle()
                                .getResource("resources/default.skeleton")
                                .toURI().toString();
                } catch(URISyntaxException e) {
                    throw new ARException("Error loading default skeleton for jet file " + getResolvedTemplateURI(),
                                    e);
                }
            } else {
                skeletonURI = resolveLocation(templateURIPath, templateURI, skeleton)[1];
            }
            JETSkeletonLibrary library = JETSkeletonLibrary.create(jetFile, attributes);
            JETSkeletonRuntime runtime = JETSkeletonRuntime.create(jetFile, attributes);
            if(skeletonData != null) {
                skeletonData.close();
            }
            skeletonData = new JETSkeletonData(jetFile.getName()).setLibrary(library).setRuntime(runtime);
            skeletonURI = skeletonData.createSkeleton(skeletonURI);
            // The generated skeleton URI is written back into the attributes so the superclass
            // generates from it rather than from the original. The superclass reads the position of
            // a skeleton attribute from the template, so without one it keeps its own skeleton, whose
            // contents are then replaced, keeping the package, class and imports set on it.
            if(skeleton != null) {
                attributes.put(SKELETON_ATTRIBUTE, skeletonURI.toString());
            }
            super.handleDirective(directive, start, stop, attributes);
            if(skeleton == null && "jet".equals(directive)) {
                String packageName = getSkeleton().getPackageName();
                String className = getSkeleton().getClassName();
                try {
                    getSkeleton().setCompilationUnitContents(FileUtil.getContent(openStream(skeletonURI)));
                } catch(IOException e) {
                    throw new JETException(e);
                }
                if(packageName.length() > 0) {
                    getSkeleton().setPackageName(packageName);
                }
                getSkeleton().setClassName(className);
                if(attributes.get("imports") != null) {
                    getSkeleton().addImports(attributes.get("imports"));
                }
            }
        }

        public void close() {
            // Does nothing when no directive was handled.
            if(skeletonData != null) {
                skeletonData.close();
            }
        }
    }
    
}
