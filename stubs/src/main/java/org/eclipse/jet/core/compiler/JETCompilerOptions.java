/* Stand-in for M2T JET2 (org.eclipse.jet, not served): core.compiler.JETCompilerOptions.getStringOption. */
package org.eclipse.jet.core.compiler;

import java.util.HashMap;
import java.util.Map;

/**
 * Options of the JET compiler.
 */
public final class JETCompilerOptions {

	/** The defaults of the options the callers read. */
	private static final Map<String, String> DEFAULTS = new HashMap<String, String>();

	static {
		DEFAULTS.put("org.eclipse.jet.compiledTemplateSrcDir", "jet2java");
		DEFAULTS.put("org.eclipse.jet.javaOutputFolder", "bin");
	}

	private JETCompilerOptions() {
	}

	/**
	 * @param options the options, may be null
	 * @param name an option name
	 * @return the option's value as text, else its default, else ""
	 */
	public static String getStringOption(Map<String, ?> options, String name) {
		Object value = options != null ? options.get(name) : null;
		if (value == null) {
			value = DEFAULTS.get(name);
		}
		return value != null ? value.toString() : "";
	}
}
