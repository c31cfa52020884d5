/*
 * Holds the Ant-configured settings of a java.util.logging logger: name, default message format,
 * level, the useParentHandlers flag and an ordered list of handler configurations. The create
 * methods follow Ant's nested-element factory convention. Each call builds a new handler
 * configuration bound to this object, appends it and returns it for Ant to fill in, so handlers
 * inherit format and level from here unless they set their own. The Eclipse and Ant projects are
 * kept here so handlers can resolve paths from Ant properties.
 */
package com.lorrilix.artop.ant;

import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.Project;
import org.eclipse.core.resources.IProject;

/**
 * A configuration for the Logger to be exposed to the Ant interface
 */
public class LoggerConfiguration {

    /**
     * File handlers pass this pattern to CustomFormatter through their message format fallback
     * unless a format is set.
     */
    public final String DefaultMessageFormat = "%level$-7s - %msg$s%n"; //$NON-NLS-1$

    protected String messageFormat = DefaultMessageFormat;
    protected String name = ""; //$NON-NLS-1$
    protected String level;
    private boolean useParentHandlers;
    /**
     * The getter returns this list itself, so callers see, and can change, the live handler list
     * in creation order.
     */
    private final List<HandlerConfiguration> handlerConfigurations = new ArrayList<HandlerConfiguration>();
    private IProject eclipseProject;
    private Project antProject;

    public void setEclipseProject(IProject eclipseProject) {
        this.eclipseProject = eclipseProject;
    }

    public IProject getEclipseProject() {
        return eclipseProject;
    }

    public void setAntProject(Project antProject) {
        this.antProject = antProject;
    }

    public Project getAntProject() {
        return antProject;
    }

    public boolean isUseParentHandlers() {
        return useParentHandlers;
    }

    public void setUseParentHandlers(boolean useParentHandlers) {
        this.useParentHandlers = useParentHandlers;
    }

    public ConsoleHandlerConfiguration createConsoleHandler() {
        ConsoleHandlerConfiguration handlerConfiguration = new ConsoleHandlerConfiguration(this);
        handlerConfigurations.add(handlerConfiguration);
        return handlerConfiguration;
    }

    public FileHandlerConfiguration createFileHandler() {
        FileHandlerConfiguration handlerConfiguration = new FileHandlerConfiguration(this);
        handlerConfigurations.add(handlerConfiguration);
        return handlerConfiguration;
    }
    public FileHandlerConfiguration createHtmlFileHandler() {
        // Declared as FileHandlerConfiguration, but the object is an HtmlHandlerConfiguration, so
        // its HTML handler and formatter overrides apply.
        FileHandlerConfiguration handlerConfiguration = new HtmlHandlerConfiguration(this);
        handlerConfigurations.add(handlerConfiguration);
        return handlerConfiguration;
    }

    public List<HandlerConfiguration> getHandlerConfigurations() {
        return handlerConfigurations;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessageFormat() {
        return messageFormat;
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Upper-cased like the handler level so Level.parse accepts lower-case input from Ant.
     */
    public void setLevel(String level) {
        if (level == null) {
            this.level = null;
        } else {
            this.level = level.toUpperCase();
        }
    }

}
