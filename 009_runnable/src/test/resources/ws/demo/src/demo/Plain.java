/*
 * Not an ARRunnable, so the compiler refuses to pack it.
 */
package demo;

public class Plain {
}
