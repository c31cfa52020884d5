/* Stand-in for the Eclipse host (JDT, not used whole here): org.eclipse.jdt.core.JavaConventions, as EMF's JETCompiler uses it. */
package org.eclipse.jdt.core;

import javax.lang.model.SourceVersion;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Checks of Java names, by the rules of the running Java version.
 */
public final class JavaConventions {

	private static final String PLUGIN_ID = "org.eclipse.jdt.core";

	private JavaConventions() {
	}

	/**
	 * @param name a dotted package name
	 * @param sourceLevel ignored
	 * @param complianceLevel ignored
	 * @return OK, or an error naming the invalid name
	 */
	public static IStatus validatePackageName(String name, String sourceLevel, String complianceLevel) {
		return validate(name, "package");
	}

	/**
	 * @param name a simple or qualified type name
	 * @param sourceLevel ignored
	 * @param complianceLevel ignored
	 * @return OK, or an error naming the invalid name
	 */
	public static IStatus validateJavaTypeName(String name, String sourceLevel, String complianceLevel) {
		return validate(name, "type");
	}

	private static IStatus validate(String name, String kind) {
		return name != null && SourceVersion.isName(name) ? Status.OK_STATUS
				: new Status(IStatus.ERROR, PLUGIN_ID, "Invalid " + kind + " name: " + name);
	}
}
