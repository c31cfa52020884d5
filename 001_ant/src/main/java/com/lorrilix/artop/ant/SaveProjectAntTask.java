package com.lorrilix.artop.ant;

import com.lorrilix.artop.util.ARModelUtil;

import org.apache.tools.ant.BuildException;
import org.eclipse.core.resources.IProject;

/**
 * An Antask for triggering the save of the EMF model on an Eclipse ARProject
 * Uses as input the Eclipse/ARProject name
 */
public class SaveProjectAntTask extends AbstractAntTask {

    @Override
    public void execute() throws BuildException {
        // Saves the model of the project named in this Ant task.
        IProject project = getAntUtil().getEclipseProject();
        ARModelUtil.saveProject(project);
    }

}
