package com.lorrilix.artop.ant;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Interface providing a general ant run() method.
 * 
 * 
 */
@Deprecated
public interface AntRunnable {

	/**
	 * Name of the ant runnable method.
	 */
	String RUNNABLE_METHOD_NAME = "run"; //$NON-NLS-1$

	/**
	 * Execute the runnable.
	 * 
	 * @param eclipseProject
	 * @param args
	 * @param monitor
	 */
	void run(IProject eclipseProject, String[] args, IProgressMonitor monitor);

	/**
	 * Returns the logging filename for the running task.
	 * 
	 * @return Full qualified filename to the logging file.
	 */
	String getLogFilename();
}
