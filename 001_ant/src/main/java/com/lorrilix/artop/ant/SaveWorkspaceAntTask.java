/*
 * Saves the Eclipse workspace from Ant. The whole workspace root is refreshed from disk, then the
 * task waits for refresh and build jobs. It performs a full save and waits again, and logs the
 * returned status. Every exception is caught and logged at SEVERE, and a non-OK status only logs a
 * warning, so this task never fails the Ant build.
 */
package com.lorrilix.artop.ant;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.jobs.IJobManager;
import org.eclipse.core.runtime.jobs.Job;

/**
 * The AntTask allows saving of the Workspace directly.
 * <p>
 * The workspace root is refreshed, then the Workspace is saved, waiting for refresh and build jobs before and after.
 * <p>
 * Usage within Ant:
 * 
 * <pre>
 * {@code <taskdef name="saveWorkspaceTask" classname="com.lorrilix.artop.ant.SaveWorkspaceAntTask"/>}
 * </pre>
 * <p>
 * Followed by the Executing target:
 * 
 * <pre>
 * {@code <saveWorkspaceTask />
 *  }
 * </pre>
 */
public class SaveWorkspaceAntTask extends Task {

    /**
     * The fine-level messages below only appear if this logger is configured at FINE or lower.
     */
    private Logger logger = Logger.getLogger(SaveWorkspaceAntTask.class.getName());

    public void execute() throws BuildException {
        try {

            IWorkspace ws = ResourcesPlugin.getWorkspace();
            IWorkspaceRoot root = ws.getRoot();

            logger.fine(getClass().getSimpleName() + " is saving the Workspace " + root.getLocation().toOSString());
            logger.fine("IWorkspace.isAutoBuilding() = " + ws.isAutoBuilding());

            // Refreshing first picks up changes made on disk outside Eclipse; the refresh can
            // schedule builds, hence the wait before saving.
            root.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
            this.waitForBuildCompletion();

            // true requests a full save rather than a snapshot; the wait after it lets jobs
            // triggered by the save settle.
            IStatus status = ws.save(true, new NullProgressMonitor());
            this.waitForBuildCompletion();

            if (status.isOK()) {
                logger.fine("The Workspace was saved successfully.");
            } else {
                logger.warning("An error occured while saving the Workspace.");
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "An error occured while saving the workspace.", e);
        }
    }

    /**
     * Joins four job families in fixed order; each join blocks until no job of that family is
     * running or waiting. A job scheduled in a family after its join has returned is not waited
     * for. An interruption logs the error and skips the remaining families.
     */
    private void waitForBuildCompletion() {
        IJobManager jobManager = Job.getJobManager();
        try {
            jobManager.join(ResourcesPlugin.FAMILY_AUTO_REFRESH, new NullProgressMonitor());
            jobManager.join(ResourcesPlugin.FAMILY_AUTO_BUILD, new NullProgressMonitor());
            jobManager.join(ResourcesPlugin.FAMILY_MANUAL_BUILD, new NullProgressMonitor());
            jobManager.join(ResourcesPlugin.FAMILY_MANUAL_REFRESH, new NullProgressMonitor());
        } catch (InterruptedException e) {
            logger.log(Level.SEVERE, "An error occured while waiting for the build to finish.", e);
        }
    }
}
