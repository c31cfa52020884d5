/* Stand-in for the maker's shared library (com.lorrilix.libraries, not served): util.common.Key. */
package com.lorrilix.libraries.util.common;

import java.util.Arrays;

/**
 * A composite map key: two keys are equal when their parts are equal, in order.
 */
public final class Key {

	private final Object[] parts;

	/**
	 * @param parts the parts of the key, compared with equals
	 */
	public Key(Object... parts) {
		this.parts = parts.clone();
	}

	@Override
	public boolean equals(Object object) {
		return object instanceof Key && Arrays.equals(parts, ((Key) object).parts);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(parts);
	}

	@Override
	public String toString() {
		return Arrays.toString(parts);
	}
}
