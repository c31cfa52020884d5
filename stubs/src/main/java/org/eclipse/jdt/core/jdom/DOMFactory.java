/* Stand-in for the Eclipse host (JDT, not used whole here): org.eclipse.jdt.core.jdom.DOMFactory, as EMF's JETCompiler uses it. */
package org.eclipse.jdt.core.jdom;

/**
 * Creates nodes from Java source; fields, methods and imports start on a line of their own.
 */
public class DOMFactory {

	/**
	 * @param source the source of a whole Java file
	 * @param name the name of the compilation unit
	 * @return the parsed compilation unit
	 */
	public IDOMCompilationUnit createCompilationUnit(String source, String name) {
		return DOMNode.parseCompilationUnit(source, name);
	}

	/**
	 * @param source a field declaration
	 * @return an unparented field node
	 */
	public IDOMField createField(String source) {
		return DOMNode.create(IDOMNode.FIELD, onNewLine(source));
	}

	/**
	 * @param source a method declaration
	 * @return an unparented method node
	 */
	public IDOMMethod createMethod(String source) {
		return DOMNode.create(IDOMNode.METHOD, onNewLine(source));
	}

	/**
	 * @param source an import declaration
	 * @return an unparented import node
	 */
	public IDOMImport createImport(String source) {
		return DOMNode.create(IDOMNode.IMPORT, onNewLine(source));
	}

	/**
	 * @param source a package declaration
	 * @return an unparented package node
	 */
	public IDOMPackage createPackage(String source) {
		return DOMNode.create(IDOMNode.PACKAGE, source);
	}

	private static String onNewLine(String source) {
		return source.startsWith("\n") || source.startsWith("\r") ? source : System.lineSeparator() + source;
	}
}
