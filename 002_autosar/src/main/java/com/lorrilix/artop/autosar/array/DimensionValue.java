/*
 * An immutable dimension size with an optional name, where equality and hashing depend on both.
 */
package com.lorrilix.artop.autosar.array;

/**
 * A {@link DimensionSize} that just holds the size and, optionally, the name.
 */
public class DimensionValue implements DimensionSize {

	private final int size;
	private final String name;

	public DimensionValue(int size) {
		this(size, null);
	}

	public DimensionValue(int size, String name) {
		this.size = size;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public int getSize() {
		return size;
	}

	@Override
	public int hashCode() {
		// Uses the 31-multiplier scheme, and a null name adds 0, so new DimensionValue(3) hashes
		// to 93.
		return 31 * size + (name == null ? 0 : name.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// getClass() rather than instanceof keeps instances of subclasses unequal, so equals stays
		// symmetric.
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		DimensionValue other = (DimensionValue) obj;
		return size == other.size && (name == null ? other.name == null : name.equals(other.name));
	}

	@Override
	public String toString() {
		return "DimensionValue [size=" + size + ", name=" + name + "]";
	}
}
