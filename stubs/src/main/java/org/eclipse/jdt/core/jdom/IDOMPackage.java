/* Stand-in for the Eclipse host (JDT, not used whole here): org.eclipse.jdt.core.jdom.IDOMPackage, as EMF's JETCompiler uses it. */
package org.eclipse.jdt.core.jdom;

/**
 * A package declaration.
 */
public interface IDOMPackage extends IDOMNode {
}
