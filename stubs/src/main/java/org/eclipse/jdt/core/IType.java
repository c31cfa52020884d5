/* Stand-in for the Eclipse host: org.eclipse.jdt.core.IType, a type of a source file. */
package org.eclipse.jdt.core;

/**
 * A type declared in a compilation unit.
 */
public interface IType extends IJavaElement {

	/**
	 * @return the binary name, e.g. <code>a.b.Outer$Inner</code>
	 */
	String getFullyQualifiedName();
}
