/*
 * Configures a java.util.logging FileHandler from Ant. The file name is stored as the inherited
 * handler name, and the directory comes from filePath or a default built from Ant properties. The
 * append flag defaults to true. _createHandler resolves the file, creates its directories and
 * opens the handler; on failure it logs and returns null, which createHandler in the base class
 * passes on without configuring. The resolved file is kept so getFile can report it after
 * creation.
 */
package com.lorrilix.artop.ant;

import com.lorrilix.libraries.logging.formatter.CustomFormatter;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;

import org.apache.tools.ant.Project;

/**
 * A configuration for the FileHandler to be exposed to the Ant interface
 */
public class FileHandlerConfiguration extends HandlerConfiguration {
    /**
     * Static, so not overridden: HtmlHandlerConfiguration declares its own constant, and each
     * _createHandler refers to its own class's value.
     */
    protected static final String DefaultExtension = ".log";
    protected String filePath;
    protected boolean append = true;
    /**
     * Set only by _createHandler; getFile returns null before a handler has been created.
     */
    protected File file;

    protected FileHandlerConfiguration(LoggerConfiguration loggerConfiguration) {
        super(loggerConfiguration);
    }

    public String getFileName() {
        return getName();
    }

    public void setFileName(String fileName) {
        setName(fileName);
    }

    /**
     * The default is recomputed on every call and may create directories as a side effect.
     */
    public String getFilePath() {
        return filePath != null ? filePath : getDefaultFilePath();
    }

    /**
     * project.dir wins over basedir, and user.home is used without either; e.g. with only
     * basedir=/work set and no arprepro.output_log, the result is /work/log.
     */
    protected String getDefaultFilePath() {
        String outputFolder = null;
        String projectDirectory = null;
        String defaultProjectDirectory = System.getProperty("user.home");
        Project antProject = loggerConfiguration.getAntProject();
        if (antProject != null) {
            projectDirectory = antProject.getProperty("project.dir");
            if (projectDirectory == null) {
                projectDirectory = antProject.getProperty("basedir");
            }
            outputFolder = antProject.getProperty("arprepro.output_log");
        }
        outputFolder = outputFolder != null ? outputFolder : "log"; //$NON-NLS-1$
        projectDirectory = projectDirectory != null ? projectDirectory : defaultProjectDirectory;

        File outputDirectory = new File(projectDirectory.trim() + "/" + outputFolder.trim()); //$NON-NLS-1$
        if (!outputDirectory.exists()) {
            // A failed mkdirs is only warned about; the path is still returned and handler
            // creation fails later instead.
            if (outputDirectory.mkdirs() == false) {
                internalLogger.log(Level.WARNING, "Cannot create output folder {0}.", outputDirectory); //$NON-NLS-1$
            }
        }
        return outputDirectory.toString();
    }

    public void setFilePath(String logFilePath) {
        this.filePath = logFilePath;
    }

    public boolean isAppend() {
        return append;
    }

    public void setAppend(boolean append) {
        this.append = append;
    }

    @Override
    protected Handler _createHandler(String defaultName) {
        Handler handler = null;
        File filePath = new File(getFilePath());

        // An explicit file name is used as given; otherwise defaultName plus ".log" is used, e.g.
        // "build" becomes build.log, and a null defaultName becomes "null.log" via String.valueOf.
        this.file = new File(filePath, getFileName() != null ? getFileName()
                : new StringBuilder(String.valueOf(defaultName)).append(DefaultExtension).toString());
        try {
            // The mkdirs result is ignored; if the directory is still missing, FileHandler throws
            // IOException, which is caught below.
            filePath.mkdirs();
            handler = new FileHandler(file.toString(), isAppend());
        } catch (SecurityException e) {
            internalLogger.log(Level.SEVERE, e.getMessage(), e);
        } catch (IOException e) {
            internalLogger.log(Level.SEVERE, e.getMessage(), e);
        }
        return handler;
    }

    @Override
    protected Formatter _getFormatter() {
        // Uses this handler's message format, which falls back to the logger configuration's
        // format when unset.
        return new CustomFormatter().setFormat(getMessageFormat());
    }

    public File getFile() {
        return file;
    }
}
