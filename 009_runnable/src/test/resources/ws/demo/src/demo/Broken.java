/*
 * Hello subclass with one compile error, so it gets no class.
 */
package demo;

public class Broken extends Hello {
	int broken = "text";
}
