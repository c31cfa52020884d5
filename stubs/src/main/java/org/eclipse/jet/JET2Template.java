/* Stand-in for M2T JET2 (org.eclipse.jet, not served): JET2Template. */
package org.eclipse.jet;

/**
 * A compiled JET2 template.
 */
public interface JET2Template {

	/**
	 * Writes the template's output for the given context.
	 *
	 * @param context the model and variables
	 * @param out receives the output
	 */
	void generate(JET2Context context, BodyContentWriter out);
}
