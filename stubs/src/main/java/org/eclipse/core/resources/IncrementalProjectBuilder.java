/* Stand-in for the Eclipse host: org.eclipse.core.resources.IncrementalProjectBuilder, its build kinds. */
package org.eclipse.core.resources;

/**
 * The build kinds of {@link IProject#build(int, org.eclipse.core.runtime.IProgressMonitor)}.
 */
public abstract class IncrementalProjectBuilder {

	public static final int FULL_BUILD = 6;
	public static final int AUTO_BUILD = 9;
	public static final int INCREMENTAL_BUILD = 10;
	public static final int CLEAN_BUILD = 15;
}
