/* Stand-in for ARText (Artop) formula support: formula expressions that evaluate. */
package org.artop.artext.formula.formula;

import java.math.BigInteger;
import java.util.List;

import org.artop.artext.formula.formula.impl.EvaluationContextImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * An expression of a formula. Integral operands give exact integral results (Long, or BigInteger beyond the long
 * range); a division of integers that leaves a remainder, and any decimal operand, give a Double. Conditions and
 * comparisons give 1 or 0; any non-zero value is true.
 */
public abstract class Expression extends DynamicEObjectImpl {

	protected Expression(EClass eClass) {
		super(eClass);
	}

	/**
	 * @return the value of this expression (a Number) in the given context
	 */
	public abstract Object evaluate(EvaluationContextImpl<?> context);

	/**
	 * A number literal.
	 */
	public static class Literal extends Expression {

		public Literal(Number value) {
			super(FormulaPackage.LITERAL);
			eSet(FormulaPackage.LITERAL__VALUE, value);
		}

		@Override
		public Object evaluate(EvaluationContextImpl<?> context) {
			return eGet(FormulaPackage.LITERAL__VALUE);
		}
	}

	/**
	 * A unary (- !), binary (+ - * / % < <= > >= == != && ||) or conditional (?) operation.
	 */
	public static class Operation extends Expression {

		public Operation(String operator, Expression... operands) {
			super(FormulaPackage.OPERATION);
			eSet(FormulaPackage.OPERATION__OPERATOR, operator);
			getOperands().addAll(List.of(operands));
		}

		public String getOperator() {
			return (String) eGet(FormulaPackage.OPERATION__OPERATOR);
		}

		@SuppressWarnings("unchecked")
		public List<Expression> getOperands() {
			return (List<Expression>) eGet(FormulaPackage.OPERATION__OPERANDS);
		}

		@Override
		public Object evaluate(EvaluationContextImpl<?> context) {
			String operator = getOperator();
			List<Expression> operands = getOperands();
			Number a = operand(operands.get(0), context);
			if (operands.size() == 1) {
				if ("!".equals(operator)) {
					return bool(!isTrue(a));
				}
				return integral(a) ? narrow(big(a).negate()) : (Object) (-a.doubleValue());
			}
			switch (operator) {
			case "?":
				return operands.get(isTrue(a) ? 1 : 2).evaluate(context);
			case "&&":
				return bool(isTrue(a) && isTrue(operand(operands.get(1), context)));
			case "||":
				return bool(isTrue(a) || isTrue(operand(operands.get(1), context)));
			default:
				return binary(operator, a, operand(operands.get(1), context));
			}
		}

		private static Object binary(String operator, Number a, Number b) {
			if (integral(a) && integral(b)) {
				BigInteger x = big(a);
				BigInteger y = big(b);
				switch (operator) {
				case "+":
					return narrow(x.add(y));
				case "-":
					return narrow(x.subtract(y));
				case "*":
					return narrow(x.multiply(y));
				case "%":
					return narrow(x.remainder(y));
				case "/":
					BigInteger[] quotientAndRemainder = x.divideAndRemainder(y);
					if (quotientAndRemainder[1].signum() == 0) {
						return narrow(quotientAndRemainder[0]);
					}
					break;
				default:
					return compare(operator, x.compareTo(y), 0);
				}
			}
			double x = a.doubleValue();
			double y = b.doubleValue();
			switch (operator) {
			case "+":
				return x + y;
			case "-":
				return x - y;
			case "*":
				return x * y;
			case "/":
				return x / y;
			case "%":
				return x % y;
			default:
				return compare(operator, x, y);
			}
		}

		private static Long compare(String operator, double x, double y) {
			switch (operator) {
			case "<":
				return bool(x < y);
			case "<=":
				return bool(x <= y);
			case ">":
				return bool(x > y);
			case ">=":
				return bool(x >= y);
			case "==":
				return bool(x == y);
			case "!=":
				return bool(x != y);
			default:
				throw new IllegalArgumentException("Unknown operator " + operator);
			}
		}

		/** A value that is not a Number evaluates as NaN. */
		private static Number operand(Expression expression, EvaluationContextImpl<?> context) {
			Object value = expression.evaluate(context);
			return value instanceof Number ? (Number) value : Double.NaN;
		}

		private static boolean integral(Number n) {
			return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte || n instanceof BigInteger;
		}

		private static BigInteger big(Number n) {
			return n instanceof BigInteger ? (BigInteger) n : BigInteger.valueOf(n.longValue());
		}

		private static Number narrow(BigInteger n) {
			return n.bitLength() < Long.SIZE ? (Number) n.longValue() : n;
		}

		private static boolean isTrue(Number n) {
			return integral(n) ? big(n).signum() != 0 : n.doubleValue() != 0;
		}

		private static Long bool(boolean b) {
			return b ? 1L : 0L;
		}
	}
}
