/*
 * Builds a jar library with Ant's Jar task while blocking every include and exclude pattern
 * setter, so archive content comes only from extra nested filesets. Setting the base directory
 * also records it as the Java output folder. getRelativeJavaOutputFolder maps that folder to a
 * path inside the Eclipse project, which it finds through a lazily created AntUtil. execute first
 * lets the subclass adjust the archive through updateArchive, then writes the jar, then refreshes
 * the written file in the workspace.
 */
package com.lorrilix.artop.ant;

import com.lorrilix.artop.compile.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.taskdefs.Jar;
import org.apache.tools.ant.types.PatternSet;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

public abstract class AbstractCreateLibraryTask extends Jar {

    private final static Logger         logger = Logger.getLogger(AbstractCreateLibraryTask.class.getName());

    private static final String operationNotSupported = "Operation not supported. Please use an extra FileSet/ZipFileSet instead. Initial set of classes is defined by the resolveDependencies flag.";

    protected boolean resolveDependencies;
    protected boolean resolveDependenciesDefined = false;

    /**
     * ANT utility
     */
    private AntUtil antUtil;

    /**
     * resource from library.
     */
    private File       sourceFile;

    /**
     * Artop build results are stored here
     */
    protected File javaOutputFolder;
    
    protected AbstractCreateLibraryTask() {
        super();
        super.createExclude().setName("**/*");
    }

    @Override
    public void setDestFile(File destFile) {
        super.setDestFile(destFile);
    }

    /**
     * This setter and every pattern setter or factory below it throw, because the default pattern
     * set is fixed to exclude everything.
     */
    public void setIncludes(String includes) {
        throw new AntException(operationNotSupported);
    }

    public void setExcludes(String excludes) {
        throw new AntException(operationNotSupported);
    }

    public void setIncludesfile(File includesfile) {
        throw new AntException(operationNotSupported);
    }

    public void setExcludesfile(File excludesfile) {
        throw new AntException(operationNotSupported);
    }

    public PatternSet.NameEntry createInclude() {
        throw new AntException(operationNotSupported);
    }

    public PatternSet.NameEntry createIncludesFile() {
        throw new AntException(operationNotSupported);
    }

    @Override
    public PatternSet.NameEntry createExclude() {
        throw new AntException(operationNotSupported);
    }

    public PatternSet.NameEntry createExcludesFile() {
        throw new AntException(operationNotSupported);
    }

    public PatternSet createPatternSet() {
        throw new AntException(operationNotSupported);
    }


    @Override
    public void setBasedir(File baseDir) {
       super.setBasedir(baseDir);
       // The base directory doubles as the Java output folder; a later setJavaOutputFolder call
       // replaces it.
       setJavaOutputFolder(baseDir);
    }

    public void setSourceFile(File file) {
        this.sourceFile = file;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    protected AntUtil getAntUtil() {
        // Created with this task on first use; later calls reuse the same instance.
        if (antUtil == null) {
            antUtil = new AntUtil(this, null);
        }
        return antUtil;
    }

    protected IProject getEclipseProject() {
        return getAntUtil().getEclipseProject();
    }

    /**
     * @return the resolveDependenciesDefined
     */
    public boolean isResolveDependenciesDefined() {
        return resolveDependenciesDefined;
    }

    public boolean isResolveDependencies() {
        return resolveDependencies;
    }

    public void setResolveDependencies(boolean resolveDependencies) {
        // Records that the attribute was given, so callers can tell an explicit false from the
        // default false.
        this.resolveDependenciesDefined = true;
        this.resolveDependencies = resolveDependencies;
    }

    public File getJavaOutputFolder() {
        return javaOutputFolder;
    }

    public void setJavaOutputFolder(File javaOutputFolder) {
        this.javaOutputFolder = javaOutputFolder;
    }

    /**
     * Returns the path to the java output folder in the format of
     * {@link IFile#getProjectRelativePath()}.
     * 
     * @return relative path or null if not set
     */
    protected String getRelativeJavaOutputFolder() {
        // Stays null in three cases: no folder is set, FileUtil finds no workspace file for it, or
        // FileUtil throws an IOException, which is only logged as a warning.
        String outputFolder = null;
        try {
            if (getJavaOutputFolder() != null) {
                IFile temp = FileUtil.getRelativeIFile(getEclipseProject(), getJavaOutputFolder());
                if (temp != null) {
                    outputFolder = temp.getProjectRelativePath().toString();
                }
            }
        } catch (IOException e) {
            // ignore not existing java output folder
            Logger.getLogger(this.getClass().getName()).log(Level.WARNING, "Java output folder " + getJavaOutputFolder() + " does not exists ", e);
        }
        return outputFolder;
    }

    /**
     * Some additional arguments have to be passed to the zip process. E.g.
     * command line arguments have to be updated/set.
     * 
     */
    protected abstract void updateArchive();

    /**
     * @see org.apache.tools.ant.taskdefs.Jar#execute()
     */
    @Override
    public void execute() throws BuildException {
        // Runs before super.execute so that subclass changes reach the jar being written.
        updateArchive();
        super.execute();
        try {
            File destFile = getDestFile();
            // Refreshes only the jar itself (DEPTH_ZERO) so the workspace sees the new file; any
            // failure here, including a null iFile, is logged as severe and does not fail the
            // build.
            IFile iFile = FileUtil.getRelativeIFile(getEclipseProject(), destFile);
            iFile.refreshLocal(IResource.DEPTH_ZERO, null);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error refreshing library ''{0}'' created", getDestFile());
        }
        logger.log(Level.INFO, "Library ''{0}'' created", getDestFile());
    }

}
