/* Stand-in for the Eclipse host (JDT, not used whole here): the nodes of org.eclipse.jdt.core.jdom, as EMF's JETCompiler uses them. */
package org.eclipse.jdt.core.jdom;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A node over its source text: a head, the children and a tail. Declarations are found by their
 * punctuation outside comments and literals; each child's text starts with the white space and
 * comments before it (before the first child of a compilation unit, they are its header).
 */
final class DOMNode implements IDOMCompilationUnit, IDOMMethod, IDOMField, IDOMImport, IDOMPackage {

	private static final Pattern TYPE_NAME = Pattern.compile("\\b(?:class|interface|enum)\\s+(\\w+)");
	private static final Pattern IMPORT_NAME = Pattern.compile("\\b(?:package|import)\\s+(?:static\\s+)?([\\w.*]+)");
	private static final Pattern MEMBER_NAME = Pattern.compile("(\\w+)(?:\\s*\\[\\s*\\])*\\s*$");

	private final int type;
	private String head;
	private String tail = "";
	private String name;
	/** Where the name starts in the head, or -1. */
	private int nameStart = -1;
	private DOMNode parent;
	private final List<DOMNode> children = new ArrayList<DOMNode>();

	private DOMNode(int type, String head) {
		this.type = type;
		this.head = head;
	}

	static DOMNode parseCompilationUnit(String source, String name) {
		DOMNode unit = new DOMNode(COMPILATION_UNIT, "");
		unit.name = name;
		String masked = mask(source);
		int start = skipBlank(masked, 0);
		unit.head = source.substring(0, start);
		unit.parseChildren(source, masked, start, false);
		return unit;
	}

	/**
	 * Creates an unparented node of the given type from its source.
	 */
	static DOMNode create(int type, String source) {
		DOMNode node = new DOMNode(type, source);
		String masked = mask(source);
		int start = skipAnnotations(masked, skipBlank(masked, 0));
		Matcher matcher = null;
		if (type == TYPE) {
			int open = find(masked, start, "{");
			node.head = source.substring(0, Math.min(open + 1, source.length()));
			node.parseChildren(source, masked, open + 1, true);
			matcher = TYPE_NAME.matcher(masked).region(start, open);
		} else if (type == PACKAGE || type == IMPORT) {
			matcher = IMPORT_NAME.matcher(masked).region(start, masked.length());
		} else if (type == METHOD || type == FIELD) {
			matcher = MEMBER_NAME.matcher(masked).region(start, find(masked, start, type == METHOD ? "(" : "=;,"));
		}
		if (matcher != null && matcher.find()) {
			node.nameStart = matcher.start(1);
			node.name = matcher.group(1);
		}
		// Never null: source that is not a valid declaration still gives a node, with a null name
		// when nothing matched, where JDT's factory methods return null for invalid source.
		return node;
	}

	/**
	 * Parses the declarations from the offset on (up to the closing brace of a type) as children;
	 * the rest is the tail.
	 */
	private void parseChildren(String source, String masked, int from, boolean inType) {
		int position = from;
		while (true) {
			int start = skipBlank(masked, position);
			if (start >= masked.length() || (inType && masked.charAt(start) == '}')) {
				break;
			}
			int stop = find(masked, start, ";{");
			int end = stop + 1;
			if (stop < masked.length() && masked.charAt(stop) == '{') {
				end = find(masked, stop + 1, "}") + 1;
				if (find(masked, start, "=") < stop) {
					end = find(masked, end, ";") + 1;
				}
			}
			end = Math.min(end, masked.length());
			// A declaration such as int a, b; stays one field node, named a because the name
			// search stops at the first comma, where JDT's JDOM makes one field node per variable.
			DOMNode child = create(typeOf(masked.substring(position, end)), source.substring(position, end));
			child.parent = this;
			children.add(child);
			position = end;
		}
		tail = source.substring(position);
	}

	/**
	 * @param masked the masked source of one declaration
	 * @return its node type
	 */
	private static int typeOf(String masked) {
		int start = skipAnnotations(masked, skipBlank(masked, 0));
		if (masked.startsWith("package", start)) {
			return PACKAGE;
		}
		if (masked.startsWith("import", start)) {
			return IMPORT;
		}
		int stop = find(masked, start, ";{");
		if (find(masked, start, "=") < stop) {
			return FIELD;
		}
		if (TYPE_NAME.matcher(masked).region(start, stop).find()) {
			return TYPE;
		}
		if (find(masked, start, "(") < stop) {
			return METHOD;
		}
		String signature = masked.substring(start, stop).trim();
		return stop < masked.length() && (signature.isEmpty() || signature.equals("static")) ? INITIALIZER : FIELD;
	}

	/**
	 * Blanks comments and string and character literals, keeping the offsets.
	 */
	private static String mask(String source) {
		char[] chars = source.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int end;
			char next = i + 1 < chars.length ? chars[i + 1] : 0;
			if (chars[i] == '/' && next == '/') {
				end = source.indexOf('\n', i);
			} else if (chars[i] == '/' && next == '*') {
				end = source.indexOf("*/", i + 2);
				end = end < 0 ? -1 : end + 2;
			} else if (chars[i] == '"' || chars[i] == '\'') {
				end = i + 1;
				while (end < chars.length && chars[end] != chars[i]) {
					end += chars[end] == '\\' ? 2 : 1;
				}
				end++;
			} else {
				continue;
			}
			end = end < 0 || end > chars.length ? chars.length : end;
			for (int j = i; j < end; j++) {
				chars[j] = ' ';
			}
			i = end - 1;
		}
		return new String(chars);
	}

	/**
	 * @return the offset of the first stop character outside brackets, or the length
	 */
	private static int find(String masked, int from, String stops) {
		int depth = 0;
		for (int i = from; i < masked.length(); i++) {
			char c = masked.charAt(i);
			if (depth == 0 && stops.indexOf(c) >= 0) {
				return i;
			}
			if (c == '(' || c == '[' || c == '{') {
				depth++;
			} else if (c == ')' || c == ']' || c == '}') {
				depth--;
			}
		}
		return masked.length();
	}

	private static int skipBlank(String masked, int from) {
		int i = from;
		while (i < masked.length() && Character.isWhitespace(masked.charAt(i))) {
			i++;
		}
		return i;
	}

	private static int skipAnnotations(String masked, int from) {
		int i = from;
		while (i < masked.length() && masked.charAt(i) == '@' && !masked.startsWith("interface", skipBlank(masked, i + 1))) {
			i++;
			while (i < masked.length() && (Character.isJavaIdentifierPart(masked.charAt(i)) || masked.charAt(i) == '.')) {
				i++;
			}
			int next = skipBlank(masked, i);
			if (next < masked.length() && masked.charAt(next) == '(') {
				i = find(masked, next + 1, ")") + 1;
			}
			i = skipBlank(masked, i);
		}
		return i;
	}

	@Override
	public String getContents() {
		StringBuilder contents = new StringBuilder(head);
		for (DOMNode child : children) {
			contents.append(child.getContents());
		}
		return contents.append(tail).toString();
	}

	@Override
	public IDOMNode getFirstChild() {
		return children.isEmpty() ? null : children.get(0);
	}

	@Override
	public IDOMNode getNextNode() {
		if (parent == null) {
			return null;
		}
		int index = parent.children.indexOf(this) + 1;
		return index < parent.children.size() ? parent.children.get(index) : null;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getNodeType() {
		return type;
	}

	@Override
	public void insertSibling(IDOMNode sibling) {
		if (parent == null) {
			throw new IllegalArgumentException("A node without parent has no siblings");
		}
		DOMNode node = (DOMNode) sibling;
		node.parent = parent;
		parent.children.add(parent.children.indexOf(this), node);
	}

	@Override
	public void setName(String newName) {
		if (type == TYPE) {
			for (DOMNode child : children) {
				if (child.type == METHOD && child.name != null && child.name.equals(name)) {
					child.setName(newName);
				}
			}
		}
		if (nameStart >= 0) {
			head = head.substring(0, nameStart) + newName + head.substring(nameStart + name.length());
		}
		name = newName;
	}

	@Override
	public void setHeader(String header) {
		head = header;
	}

	@Override
	public void setBody(String body) {
		String masked = mask(head);
		int open = find(masked, skipAnnotations(masked, skipBlank(masked, 0)), "{;");
		int end = open < masked.length() && masked.charAt(open) == '{' ? find(masked, open + 1, "}") + 1 : open + 1;
		head = head.substring(0, open) + body + head.substring(Math.min(end, head.length()));
	}
}
