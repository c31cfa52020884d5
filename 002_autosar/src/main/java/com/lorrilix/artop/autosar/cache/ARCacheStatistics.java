package com.lorrilix.artop.autosar.cache;

/**
 * Statistics for the {@link ARCache} class.
 * <p>
 * Every {@link ARCache} can provide statistics and output the according content traversing the
 * {@link ARCacheStatistics}.
 *
 * @see ARCacheManager
 *
 */
public class ARCacheStatistics {

	/**
	 * Platform depending newline character.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator"); //$NON-NLS-1$

	/**
	 * Number of cache hits.
	 */
	protected long cacheHits = -1;

	/**
	 * Maximal number of objects inside the ARCache.
	 */
	protected long maxCacheElementCount = -1;

	/**
	 * Current number of objects inside the ARCache.
	 */
	protected long currentCacheElementCount = -1;

	/**
	 * Number of ARCache cleans.
	 */
	protected long cacheResets = -1;

	/**
	 * {@link ARCache} the statistic is associated to.
	 */
	private final ARCache cache;

	/**
	 * Constructor taking an ARCache object.
	 *
	 * @param cache
	 *            ARCache the statistics are associated to.
	 */
	public ARCacheStatistics(ARCache cache) {
		// The cache is used only to print its class name and its active flag.
		this.cache = cache;
	}

	/**
	 * Returns the number of Cache Hits for the ARCache the statistics are associated to.
	 *
	 * @return The number of Cache Hits.
	 */
	public long getCacheHits() {
		return cacheHits;
	}

	/**
	 * Sets the number of Cache Hits for the ARCache the statistics are associated to.
	 *
	 * @param newlyCacheHits
	 *            Cache Hits to be stored.
	 * @return This statistics object.
	 */
	public ARCacheStatistics setCacheHits(long newlyCacheHits) {
		this.cacheHits = newlyCacheHits;
		// Setters return this so several values can be set in one chained expression.
		return this;
	}

	/**
	 * Returns the number of the maximal object count of the ARCache the statistics are associated
	 * to.
	 *
	 * @return The number of maximal ARCache objects.
	 */
	public long getMaxCacheElementCount() {
		return maxCacheElementCount;
	}

	/**
	 * Sets the number of the maximal object count of the ARCache the statistics are associated to.
	 *
	 * @param maxCacheElementCount
	 *            Max object count to be set
	 * @return This statistics object.
	 */
	public ARCacheStatistics setMaxCacheElementCount(long maxCacheElementCount) {
		this.maxCacheElementCount = maxCacheElementCount;
		return this;
	}

	/**
	 * Returns the number of current objects of the ARCache the statistics are associated to.
	 *
	 * @return The number of current ARCache objects.
	 */
	public long getCurrentCacheElementCount() {
		return currentCacheElementCount;
	}

	/**
	 * Sets the number of current objects of the ARCache the statistics are associated to.
	 *
	 * @param currentCacheElementCount
	 *            Current ARCache object count
	 * @return This statistics object.
	 */
	public ARCacheStatistics setCurrentCacheElementCount(long currentCacheElementCount) {
		this.currentCacheElementCount = currentCacheElementCount;
		return this;
	}

	/*
	 * Number of ARCache cleans.
	 */
	public long getCacheResets() {
		return cacheResets;
	}

	public ARCacheStatistics setCacheResets(long cacheResets) {
		this.cacheResets = cacheResets;
		return this;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();

		String cacheName = cache.getClass().getName();
		sb.append(cacheName + NEW_LINE);
		// The underline is as long as the class name, so for "a.B" it is "---".
		for (int i = 0; i < cacheName.length(); i++) {
			sb.append('-');
		}
		sb.append(NEW_LINE);

		sb.append(" active: " + cache.isActive() + NEW_LINE);
		sb.append(" cache hits: " + cacheHits + NEW_LINE);
		sb.append(" cache resets: " + cacheResets + NEW_LINE);
		sb.append(" current cache element count: " + currentCacheElementCount + NEW_LINE);
		sb.append(" max cache element count: " + maxCacheElementCount + NEW_LINE);
		return sb.toString();
	}
}
