package com.lorrilix.artop.autosar;

/**
 * Abstract implementation with basic common functionality each {@link ARObjectFactory} (if possible).
 */
public abstract class AbstractARObjectFactory implements ARObjectFactory {

	@Override
	public Boolean createBoolean(String value) {
		// Every factory converts strings to Boolean the same way.
		return ARUtil.createBoolean(value);
	}

}
