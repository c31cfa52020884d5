/*
 * Target reached from A$1 and from the array cast in Uses.
 */
package lib;

public class B {

	public static void log(String message) {
		System.out.println(message);
	}
}
