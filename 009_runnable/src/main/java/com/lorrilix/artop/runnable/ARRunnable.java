package com.lorrilix.artop.runnable;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Interface for any Artop Runnable.
 * <p>
 * An implementation can be executed directly from its java source file or be packaged into a jar
 * file with the {@link ARRunnableCompiler} and executed with the {@link ARRunnableExecuter}.
 */
public interface ARRunnable {

	/**
	 * Executes the runnable.
	 * 
	 * @param inputProject
	 *            The underlying project of the current model for the ARRunnable
	 * @param arguments
	 *            Arguments passed on by the executer
	 * @param monitor
	 *            Progress Monitor
	 */
	void run(IProject inputProject, String[] arguments, IProgressMonitor monitor);

}
