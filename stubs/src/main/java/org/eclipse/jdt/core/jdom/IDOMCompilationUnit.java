/* Stand-in for the Eclipse host (JDT, not used whole here): org.eclipse.jdt.core.jdom.IDOMCompilationUnit, as EMF's JETCompiler uses it. */
package org.eclipse.jdt.core.jdom;

/**
 * A Java source file.
 */
public interface IDOMCompilationUnit extends IDOMNode {

	/**
	 * @param header the text before the first child (comments, white space)
	 */
	void setHeader(String header);
}
