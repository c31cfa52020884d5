package com.lorrilix.artop.ant;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.ResourcesUtil;

import org.apache.tools.ant.BuildException;
import org.eclipse.core.resources.IProject;

/**
 * This class is responsible of resolving the variation points of the project before the verification starts
 *
 */

public class PrebuildVariationPointsResolverTask extends AbstractAntTask {

    @Override
    public void execute() throws BuildException {
        // Waits for the model refresh first, so variation points are resolved against the current
        // model.
        ResourcesUtil.waitUntilModelIsRefreshed(getEclipseProject());
        IProject project = getAntUtil().getEclipseProject();
        ARModel model = ARModelFactories.INSTANCE.getARModel(project);
        model.resolvePrebuildVariationPoints();

    }

}
