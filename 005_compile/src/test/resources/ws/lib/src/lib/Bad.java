/*
 * Holds one compile error: a String assigned to an int field.
 */
package lib;

public class Bad {
	int bad = "text";
}
