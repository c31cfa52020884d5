/* Stand-in for the Eclipse host (JDT, not used whole here): org.eclipse.jdt.core.jdom.IDOMMethod, as EMF's JETCompiler uses it. */
package org.eclipse.jdt.core.jdom;

/**
 * A method or constructor.
 */
public interface IDOMMethod extends IDOMNode {

	/**
	 * @param body the new body, braces included, replacing the old one
	 */
	void setBody(String body);
}
