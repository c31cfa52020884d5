package com.lorrilix.artop.autosar.specialdata;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * A {@link ARSpecialDataType} is the base interface for all kind of
 * "sdg / sd / sdg caption / sdg contents" related operations. It provides
 * access to the underlying model object.
 * 
 */
public interface ARSpecialDataType {

	/**
	 * Return the data contained within this {@link ARSpecialDataType}
	 * 
	 * @return the contained data that is of type {@link GARObject}
	 */
	<T extends GARObject> T getData();
}
