/* Stand-in for ARText (Artop) formula support: a hand-written parser of formula text. */
package org.artop.artext.formula.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.Map;

import org.artop.artext.formula.FormulaStandaloneSetup;
import org.artop.artext.formula.formula.Expression;
import org.artop.artext.formula.formula.Formula;
import org.artop.artext.formula.formula.FormulaPackage;
import org.artop.artext.formula.formula.Reference;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.xtext.naming.IQualifiedNameConverter;
import org.eclipse.xtext.resource.IEObjectDescription;
import org.eclipse.xtext.resource.IResourceServiceProvider;
import org.eclipse.xtext.scoping.IScope;
import org.eclipse.xtext.scoping.IScopeProvider;

/**
 * Parses formula text and links its references through the scope provider of the registered formula language
 * (see {@link FormulaStandaloneSetup}). Grammar, loosest binding first:
 *
 * <pre>
 * cond  := or ('?' cond ':' cond)?        or := and ('||' and)*        and := equal ('&amp;&amp;' equal)*
 * equal := rel (('==' | '=' | '!=') rel)*  rel := add (('&lt;' | '&lt;=' | '&gt;' | '&gt;=') add)*
 * add   := mul (('+' | '-') mul)*          mul := unary (('*' | '/' | '%') unary)*
 * unary := ('-' | '!' | '+') unary | number | 'sysc' '(' ID ('.' ID)* ')' | '(' cond ')'
 * </pre>
 *
 * Numbers are decimal, hexadecimal (0x), binary (0b) or octal (leading 0) integers, or decimals with fraction
 * or exponent. A syntax error or an unresolved reference throws IllegalArgumentException.
 */
public class FormulaStringParser {

	private static final URI SYNTHETIC_URI = URI.createURI("__synthetic." + FormulaStandaloneSetup.FILE_EXTENSION);

	private final EClass referencedType;

	private final IScopeProvider scopeProvider;

	private final IQualifiedNameConverter nameConverter;

	/**
	 * @param referencedType the type of the elements references point to
	 */
	public FormulaStringParser(EClass referencedType) {
		IResourceServiceProvider services = IResourceServiceProvider.Registry.INSTANCE.getResourceServiceProvider(SYNTHETIC_URI);
		if (services == null) {
			throw new IllegalStateException("The formula language is not set up (FormulaStandaloneSetup)");
		}
		this.referencedType = referencedType;
		this.scopeProvider = services.get(IScopeProvider.class);
		this.nameConverter = services.get(IQualifiedNameConverter.class);
	}

	/**
	 * @return the formula, in a resource of its own that carries the evaluation context, with its references resolved
	 */
	public Formula parse(String text, EObject context) {
		Scanner scanner = new Scanner(text);
		Formula formula = new Formula();
		formula.setExpression(scanner.conditional());
		scanner.expectEnd();
		Resource resource = new ResourceImpl(SYNTHETIC_URI);
		resource.getContents().add(formula);
		resource.eAdapters().add(new EvaluationContextAdapter(context, referencedType));
		for (Map.Entry<Reference, String> entry : scanner.references.entrySet()) {
			IScope scope = scopeProvider.getScope(entry.getKey(), FormulaPackage.REFERENCE__VALUE);
			IEObjectDescription element = scope.getSingleElement(nameConverter.toQualifiedName(entry.getValue()));
			if (element == null) {
				throw new IllegalArgumentException("Cannot resolve reference to '" + entry.getValue() + "' in formula '" + text + "'");
			}
			entry.getKey().setValue(element.getEObjectOrProxy());
		}
		return formula;
	}

	/**
	 * Recursive descent over one formula text; collects the references with their names.
	 */
	private static class Scanner {

		private final String text;

		private final Map<Reference, String> references = new LinkedHashMap<Reference, String>();

		private int pos;

		Scanner(String text) {
			this.text = text;
		}

		Expression conditional() {
			Expression condition = or();
			if (accept("?") == null) {
				return condition;
			}
			Expression then = conditional();
			expect(":");
			return new Expression.Operation("?", condition, then, conditional());
		}

		private Expression or() {
			Expression left = and();
			while (accept("||") != null) {
				left = new Expression.Operation("||", left, and());
			}
			return left;
		}

		private Expression and() {
			Expression left = equality();
			while (accept("&&") != null) {
				left = new Expression.Operation("&&", left, equality());
			}
			return left;
		}

		private Expression equality() {
			Expression left = relational();
			for (String operator; (operator = accept("==", "!=", "=")) != null;) {
				left = new Expression.Operation("!=".equals(operator) ? operator : "==", left, relational());
			}
			return left;
		}

		private Expression relational() {
			Expression left = additive();
			for (String operator; (operator = accept("<=", ">=", "<", ">")) != null;) {
				left = new Expression.Operation(operator, left, additive());
			}
			return left;
		}

		private Expression additive() {
			Expression left = multiplicative();
			for (String operator; (operator = accept("+", "-")) != null;) {
				left = new Expression.Operation(operator, left, multiplicative());
			}
			return left;
		}

		private Expression multiplicative() {
			Expression left = unary();
			for (String operator; (operator = accept("*", "/", "%")) != null;) {
				left = new Expression.Operation(operator, left, unary());
			}
			return left;
		}

		private Expression unary() {
			String operator = accept("-", "!", "+");
			if (operator != null) {
				return "+".equals(operator) ? unary() : new Expression.Operation(operator, unary());
			}
			if (accept("(") != null) {
				Expression expression = conditional();
				expect(")");
				return expression;
			}
			if (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
				return new Expression.Literal(number());
			}
			int start = pos;
			String name = identifier();
			if ("sysc".equals(name)) {
				expect("(");
				StringBuilder path = new StringBuilder(expectIdentifier());
				while (accept(".") != null) {
					path.append('.').append(expectIdentifier());
				}
				expect(")");
				Reference reference = new Reference();
				references.put(reference, path.toString());
				return reference;
			}
			pos = start;
			throw error(name.isEmpty() ? "expression expected" : "unknown name '" + name + "'");
		}

		private Number number() {
			int start = pos;
			while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '.'
					|| (pos > start && "eE".indexOf(text.charAt(pos - 1)) >= 0 && "+-".indexOf(text.charAt(pos)) >= 0 && !text.startsWith("0x", start)
							&& !text.startsWith("0X", start)))) {
				pos++;
			}
			String number = text.substring(start, pos);
			try {
				if (number.matches("0[xX]\\p{XDigit}+")) {
					return narrow(new BigInteger(number.substring(2), 16));
				} else if (number.matches("0[bB][01]+")) {
					return narrow(new BigInteger(number.substring(2), 2));
				} else if (number.matches("0[0-7]+")) {
					return narrow(new BigInteger(number.substring(1), 8));
				} else if (number.matches("[0-9]+")) {
					return narrow(new BigInteger(number));
				}
				return new BigDecimal(number).doubleValue();
			} catch (NumberFormatException e) {
				pos = start;
				throw error("bad number '" + number + "'");
			}
		}

		private static Number narrow(BigInteger value) {
			return value.bitLength() < Long.SIZE ? (Number) value.longValue() : value;
		}

		private String identifier() {
			skipBlanks();
			int start = pos;
			while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) {
				pos++;
			}
			return text.substring(start, pos);
		}

		private String expectIdentifier() {
			String identifier = identifier();
			if (identifier.isEmpty()) {
				throw error("name expected");
			}
			return identifier;
		}

		/**
		 * @return the first of the tokens that comes next (then skipped), or null
		 */
		private String accept(String... tokens) {
			skipBlanks();
			for (String token : tokens) {
				if (text.startsWith(token, pos)) {
					pos += token.length();
					return token;
				}
			}
			return null;
		}

		private void expect(String token) {
			if (accept(token) == null) {
				throw error("'" + token + "' expected");
			}
		}

		void expectEnd() {
			skipBlanks();
			if (pos < text.length()) {
				throw error("unexpected '" + text.substring(pos) + "'");
			}
		}

		private void skipBlanks() {
			while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
				pos++;
			}
		}

		private IllegalArgumentException error(String message) {
			return new IllegalArgumentException("Syntax error in formula '" + text + "' at column " + (pos + 1) + ": " + message);
		}
	}
}
