/* Stand-in for Sphinx: org.eclipse.sphinx.platform.IExtendedPlatformConstants, the job families. */
package org.eclipse.sphinx.platform;

/**
 * Families of the platform's jobs, for {@link org.eclipse.core.runtime.jobs.IJobManager#join(Object,
 * org.eclipse.core.runtime.IProgressMonitor)}.
 */
public interface IExtendedPlatformConstants {

	/** The jobs loading, reloading and unloading models. */
	Object FAMILY_MODEL_LOADING = "org.eclipse.sphinx.platform.modelLoading";

	/** Long running jobs. */
	Object FAMILY_LONG_RUNNING = "org.eclipse.sphinx.platform.longRunning";
}
