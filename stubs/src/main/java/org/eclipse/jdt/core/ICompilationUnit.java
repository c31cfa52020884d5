/* Stand-in for the Eclipse host: org.eclipse.jdt.core.ICompilationUnit, a .java file of a source folder. */
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IResource;

/**
 * A <code>.java</code> file of a source folder.
 */
public interface ICompilationUnit extends IJavaElement {

	/**
	 * @return the top-level types declared in the file
	 */
	IType[] getTypes() throws JavaModelException;

	IResource getResource();

	IResource getUnderlyingResource() throws JavaModelException;
}
