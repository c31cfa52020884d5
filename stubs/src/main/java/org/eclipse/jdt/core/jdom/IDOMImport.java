/* Stand-in for the Eclipse host (JDT, not used whole here): org.eclipse.jdt.core.jdom.IDOMImport, as EMF's JETCompiler uses it. */
package org.eclipse.jdt.core.jdom;

/**
 * An import declaration.
 */
public interface IDOMImport extends IDOMNode {
}
