/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints.GIntervalTypeEnum. */
package gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints;

import org.eclipse.emf.common.util.Enumerator;

/**
 * An AUTOSAR enumeration; {@link #getLiteral()} is its XML form.
 */
public enum GIntervalTypeEnum implements Enumerator {
	CLOSED("CLOSED"),
	OPEN("OPEN"),
	INFINITE("INFINITE");

	private final String literal;

	GIntervalTypeEnum(String literal) {
		this.literal = literal;
	}

	@Override
	public int getValue() {
		return ordinal();
	}

	@Override
	public String getName() {
		return name();
	}

	@Override
	public String getLiteral() {
		return literal;
	}

	@Override
	public String toString() {
		return literal;
	}
}
