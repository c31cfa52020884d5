/*
 * Ant task that gets this build's Eclipse project and waits, through ResourcesUtil, until its
 * model is refreshed.
 */
package com.lorrilix.artop.ant;

import com.lorrilix.artop.autosar.ResourcesUtil;

import org.apache.tools.ant.BuildException;
import org.eclipse.core.resources.IProject;

public class WaitUntilModelIsRefreshedAntTask extends AbstractAntTask {

	@Override
	public void execute() throws BuildException {
		IProject project = getAntUtil().getEclipseProject();
		ResourcesUtil.waitUntilModelIsRefreshed(project);
	}

}
