/*
 * Names B only through an array cast, for dependency resolution.
 */
package lib;

public class Uses {

	public Object[] cells(Object cells) {
		return (B[]) cells;
	}
}
