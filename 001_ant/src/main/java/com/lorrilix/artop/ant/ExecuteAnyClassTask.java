/*
 * Loads a class by name from the OSGi bundle given by pluginId, creates it with its no-argument
 * constructor and, if it is an AntRunnable, calls its run(IProject, String[], IProgressMonitor) by
 * reflection. The run call gets the Eclipse project, the space-split args and a
 * NullProgressMonitor. The listed reflective checked exceptions are rethrown as AntException
 * carrying the class name and the cause; other unchecked exceptions pass through as they are.
 */
package com.lorrilix.artop.ant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Stack;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Executes a class implementing {@link AntRunnable}, loaded from the given plugin.
 *
 * @deprecated {@link ExecuteAnyClassTask} is deprecated.
 */
@Deprecated
public class ExecuteAnyClassTask extends AbstractAntTask {

    /**
     * Format templates whose %s receives the class name.
     */
    private static final String CLASS_HAS_WRONG_INTERFACE = "Class %s cannot be executed by Ant. It should implement the AntRunnable interface.";
    private static final String ERROR_EXECUTING_CLASS = "Error executing class %s.";
    private String args;
    private String pluginId;
    private String className;

    @Override
    public void execute() {
        // Get the EclipseProject
        IProject project = getEclipseProject();
        try {
            // Load the class
            Bundle bundle = Platform.getBundle(getPluginId());
            // Platform.getBundle returns null for an unknown id; the message joins both templates,
            // so the first %s gets the plugin id and the second the class name.
            if (bundle == null) {
                throw new AntException(String.format("Plugin %s could not be found. " + ExecuteAnyClassTask.ERROR_EXECUTING_CLASS, getPluginId(), getClassName()));
            }
            Class<?> myClass = bundle.loadClass(getClassName());
            // This needs an accessible no-argument constructor; otherwise InstantiationException
            // or IllegalAccessException is raised and wrapped below.
            Object runnableInstance = myClass.newInstance();
            if (runnableInstance instanceof AntRunnable) {
                // Run it
                Method runMethod = myClass.getDeclaredMethod("run", IProject.class,
                        String[].class, IProgressMonitor.class);
                // Any exception thrown inside run arrives wrapped in InvocationTargetException and
                // is rewrapped below with the original as cause.
                runMethod.invoke(runnableInstance, project, getParsedArgs(), new NullProgressMonitor());
            } else {
                throw new AntException(String.format(ExecuteAnyClassTask.CLASS_HAS_WRONG_INTERFACE, getClassName()));
            }
        } catch (ClassNotFoundException e) {
            throw new AntException(String.format(ExecuteAnyClassTask.ERROR_EXECUTING_CLASS, getClassName()), e);
        } catch (IllegalAccessException e) {
            throw new AntException(String.format(ExecuteAnyClassTask.ERROR_EXECUTING_CLASS, getClassName()), e);
        } catch (InstantiationException e) {
            throw new AntException(String.format(ExecuteAnyClassTask.ERROR_EXECUTING_CLASS, getClassName()), e);
        } catch (NoSuchMethodException e) {
            throw new AntException(String.format(ExecuteAnyClassTask.ERROR_EXECUTING_CLASS, getClassName()), e);
        } catch (InvocationTargetException e) {
            throw new AntException(String.format(ExecuteAnyClassTask.ERROR_EXECUTING_CLASS, getClassName()), e);
        }
    }

    public void setArgs(String arguments) {
        this.args = arguments;
    }

    public String getArgs() {
        return args;
    }

    /**
     * Splits on single spaces and drops blank pieces, so " a  b " gives ["a", "b"]; a null
     * attribute gives an empty array.
     */
    private String[] getParsedArgs() {
        Stack<String> _args = new Stack<String>();
        if (args != null) {
            for (String arg : args.split(" ")) {
                if (arg.trim().length() > 0) {
                    _args.push(arg.trim());
                }
            }
        }
        return args != null ? _args.toArray(new String[0]) : new String[0];
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String _pluginId) {
        this.pluginId = _pluginId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String _className) {
        this.className = _className;
    }

}
