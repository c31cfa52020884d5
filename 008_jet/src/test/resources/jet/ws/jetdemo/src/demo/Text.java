/*
 * Static helper packed into the Modules library as a dependency.
 */
package demo;

public class Text {
	public static String upper(String text) {
		return text.toUpperCase();
	}
}
