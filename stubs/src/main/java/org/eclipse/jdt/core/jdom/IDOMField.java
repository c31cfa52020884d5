/* Stand-in for the Eclipse host (JDT, not used whole here): org.eclipse.jdt.core.jdom.IDOMField, as EMF's JETCompiler uses it. */
package org.eclipse.jdt.core.jdom;

/**
 * A field declaration.
 */
public interface IDOMField extends IDOMNode {
}
