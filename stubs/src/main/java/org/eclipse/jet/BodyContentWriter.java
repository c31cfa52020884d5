/* Stand-in for M2T JET2 (org.eclipse.jet, not served): BodyContentWriter. */
package org.eclipse.jet;

/**
 * Collects a template's output in memory.
 */
public class BodyContentWriter {

	private final StringBuilder content = new StringBuilder();

	/**
	 * @param text appended as by String.valueOf
	 */
	public void write(Object text) {
		content.append(text);
	}

	/**
	 * @return everything written so far
	 */
	public String getContent() {
		return content.toString();
	}
}
