/* Stand-in for M2T JET2 (org.eclipse.jet, not served): JET2Context. */
package org.eclipse.jet;

import java.util.Collections;
import java.util.Map;

/**
 * The input of a JET2 template: the source model and the variables.
 */
public class JET2Context {

	private final Object source;
	private final Map<String, ?> variables;

	/**
	 * @param source the source model, may be null
	 * @param variables the variables (kept, not copied), may be null
	 */
	public JET2Context(Object source, Map<String, ?> variables) {
		this.source = source;
		this.variables = variables != null ? variables : Collections.<String, Object> emptyMap();
	}

	/**
	 * @return the source model
	 */
	public Object getSource() {
		return source;
	}

	/**
	 * @param name a variable name
	 * @return the variable's value, or null when it is not defined
	 */
	public Object getVariable(String name) {
		return variables.get(name);
	}
}
