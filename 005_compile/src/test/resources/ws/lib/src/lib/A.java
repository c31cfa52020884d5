/*
 * Its anonymous Runnable becomes A$1, which links A to B.
 */
package lib;

public class A {

	public Runnable task() {
		return new Runnable() {
			@Override
			public void run() {
				B.log("run");
			}
		};
	}
}
