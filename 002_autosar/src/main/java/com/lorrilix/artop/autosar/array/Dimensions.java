package com.lorrilix.artop.autosar.array;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.specialdata.ARSdg;

/**
 * The dimensions of an {@link ArrayDefinition}: the top {@link Dimension}, which links its sub
 * dimensions.
 */
public class Dimensions {
	public static final String ARRAY_DIMENSIONS_GID = "DIMENSIONS";

	private final ARModel model;
	private Dimension dimension;

	Dimensions(ARModel model) {
		this.model = model;
	}

	/**
	 * Loads the top dimension (and through it its sub dimensions) from the DIMENSIONS group.
	 */
	Dimensions(ARSdg dimensions, ARModel model) {
		this(model);
		ARSdg top = dimensions.getSingleSdg(Dimension.ARRAY_DIMENSION_GID);
		if (top != null) {
			dimension = new Dimension(top, this.model);
		}
	}

	public Dimension getDimension() {
		return dimension;
	}

	public Dimensions setDimension(Dimension dimension) {
		this.dimension = dimension;
		return this;
	}

	void save(ARSdg definition) {
		// No DIMENSIONS group is written without a dimension.
		if (dimension != null) {
			dimension.save(definition.addSdg(ARRAY_DIMENSIONS_GID));
		}
	}

	@Override
	public int hashCode() {
		return dimension == null ? 0 : dimension.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		Dimension other = ((Dimensions) obj).dimension;
		return dimension == null ? other == null : dimension.equals(other);
	}

	@Override
	public String toString() {
		return "Dimensions [dimension=" + dimension + "]";
	}
}
