/* Stand-in for the Eclipse host (JDT, not used whole here): org.eclipse.jdt.core.jdom.IDOMNode, as EMF's JETCompiler uses it. */
package org.eclipse.jdt.core.jdom;

/**
 * A node of the structure of a Java source: the compilation unit, its package, imports and types,
 * and the fields, methods and initializers of a type.
 */
public interface IDOMNode {

	int COMPILATION_UNIT = 1;
	int PACKAGE = 2;
	int IMPORT = 3;
	int TYPE = 4;
	int FIELD = 5;
	int METHOD = 6;
	int INITIALIZER = 7;

	/**
	 * @return the source of this node with its children, as changed
	 */
	String getContents();

	/**
	 * @return the first child, or null
	 */
	IDOMNode getFirstChild();

	/**
	 * @return the next sibling, or null
	 */
	IDOMNode getNextNode();

	/**
	 * @return the name: of the package, the import, the type, the method or the (first) field
	 */
	String getName();

	/**
	 * @return one of the node type constants
	 */
	int getNodeType();

	/**
	 * Inserts a node made by the {@link DOMFactory} right before this one.
	 *
	 * @param sibling the node to insert
	 */
	void insertSibling(IDOMNode sibling);

	/**
	 * Renames the node in its source; a type renames its constructors too.
	 *
	 * @param name the new name
	 */
	void setName(String name);
}
