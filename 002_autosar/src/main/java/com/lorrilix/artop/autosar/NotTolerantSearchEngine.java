package com.lorrilix.artop.autosar;

/**
 * A search engine that is not 'tolerant' with potentially erroneous type
 * references
 */
public class NotTolerantSearchEngine extends ARDefaultSearchEngine {

	/**
	 * Fixed to false, so every search through this engine runs non-tolerant.
	 */
	@Override
	protected boolean isTolerant() {
		return false;
	}

}
