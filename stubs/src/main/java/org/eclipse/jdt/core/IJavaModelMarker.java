/* Stand-in for the Eclipse host: org.eclipse.jdt.core.IJavaModelMarker, the Java problem marker type. */
package org.eclipse.jdt.core;

/**
 * The marker types of the Java builder.
 */
public interface IJavaModelMarker {

	String JAVA_MODEL_PROBLEM_MARKER = "org.eclipse.jdt.core.problem";
}
