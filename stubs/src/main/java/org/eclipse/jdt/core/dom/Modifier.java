/* Stand-in for the Eclipse host: org.eclipse.jdt.core.dom.Modifier, its flag tests. */
package org.eclipse.jdt.core.dom;

/**
 * Tests of modifier flags (the values of {@link java.lang.reflect.Modifier}).
 */
public final class Modifier {

	private Modifier() {
	}

	public static boolean isAbstract(int flags) {
		return java.lang.reflect.Modifier.isAbstract(flags);
	}
}
