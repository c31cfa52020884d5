/* Stand-in for the Eclipse host: org.eclipse.core.runtime.ILog, a plug-in's log. */
package org.eclipse.core.runtime;

/**
 * The log of a plug-in.
 */
@FunctionalInterface
public interface ILog {

	void log(IStatus status);
}
