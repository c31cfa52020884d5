/*
 * Collects timing records of Ant runs for one AUTOSAR model and prints them as a text report
 * sorted by duration. It plugs into the model's cache manager as an ARCache, but model
 * notifications only set a change flag, which startCaching and stopCaching reset. AntProfileLogger
 * calls startCaching when a depth-1 task starts and reads isModelChanged when it finishes. That
 * logger also hands each finished root record to addRecord. The report walks the record trees
 * twice, first with a depth limit and then without one.
 */
package com.lorrilix.artop.ant;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.cache.ARCache;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.autosar.cache.ARCacheStatistics;
import com.lorrilix.artop.autosar.cache.AntEventRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EObject;

public class AntProfileCache implements ARCache {

	/**
	 * Orders records longest first; passing the second record before the first to Long.compare
	 * gives descending order, e.g. durations 5, 40, 12 sort as 40, 12, 5.
	 */
	private static class RecordComparatorByDecreasingDuration implements Comparator<AntEventRecord<?>>, Serializable {

		private static final long serialVersionUID = 4756511635006695821L;

		public int compare(AntEventRecord<?> o1, AntEventRecord<?> o2) {
			return Long.compare(o2.getDurationMs(), o1.getDurationMs());
		}
	}

	/**
	 * Records below this duration are left out of the report together with their whole subtree,
	 * because dumpRecords only recurses inside the duration check.
	 */
	private static final long MIN_DURATION = 10; // milliseconds

	protected final ARModel model;
	protected final IProject project;
	private boolean active = false;
	private ARCacheManager cacheManager;

	/**
	 * Holds root records only (depth 0); deeper records are reached through getChildren of each
	 * root.
	 */
	private final List<AntEventRecord<?>> antRecords = Collections
			.synchronizedList(new ArrayList<AntEventRecord<?>>());
	/**
	 * True once any add, remove or change notification arrives after the last startCaching or
	 * stopCaching call.
	 */
	private boolean modelChanged;

	/**
	 * Creates a new cache object.
	 * 
	 * @param model
	 */
	public AntProfileCache(ARModel model) {
		this.model = model;
		this.project = model.getProject();
		// The initial active state comes from the model configuration for this class;
		// AntProfileLogger sets it to true when it creates the cache itself.
		this.active = model.getARModelConfiguration().isCacheEnabled(getClass());
	}

	/**
	 * {@inheritDoc}
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean isEnabled() {
		// Both this cache's own flag and the manager's flag must be on, otherwise addRecord
		// silently drops records.
		if (active && getCacheManager().isActive()) {
			return true;
		}
		return false;
	}

	private ARCacheManager getCacheManager() {
		if (cacheManager == null) {
			cacheManager = ARCacheManager.getInstance(model);
		}
		return cacheManager;
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void setupCache(EObject referrable) {
		// Setting up the cache discards every collected record, so a later report only covers
		// records added since then.
		antRecords.clear();
	}

	/**
	 * {@inheritDoc}
	 * 
	 */
	public void setupCacheFinsihed() {
	}

	/**
	 * {@inheritDoc}
	 */
	public ARCacheStatistics getCacheStatistics() {
		// The element count is the number of root records, not of all nested records.
		return new ARCacheStatistics(this).setCurrentCacheElementCount(antRecords.size());
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeObjects(ModelObjects modelObjects) {
		modelChanged = true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void addObjects(ModelObjects modelObjects) {
		modelChanged = true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void objectChanged(Notification notification) {
		modelChanged = true;
	}

	/**
	 * {@inheritDoc}
	 */
	public void startCaching() {
		modelChanged = false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void stopCaching() {
		modelChanged = false;
	}

	/**
	 * Adds a top level record, if the cache is enabled.
	 * 
	 * @param record
	 */
	public void addRecord(AntEventRecord<?> record) {
		if (isEnabled()) {
			antRecords.add(record);
		}
	}

	/**
	 * Print a summary of the profiling.
	 * 
	 * @return summary
	 */
	public String dumpCacheContent() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("Only tasks longer than " + MIN_DURATION + " ms are listed.\n\n");
		buffer.append("1) Generators overview\n");
		buffer.append("-----------\n");
		// With maxDepth 1, a depth-0 root is printed and its depth-1 children are printed, but
		// their children are skipped.
		dumpRecords(antRecords, buffer, 1);
		buffer.append("\n\n");

		buffer.append("2) Complete\n");
		buffer.append("-----------\n");
		// A negative maxDepth disables the depth check, so the whole tree above the duration
		// threshold is printed.
		dumpRecords(antRecords, buffer, -1);

		return buffer.toString();
	}

	/**
	 * @param antRecordsAtGivenDepth
	 * @param buffer
	 * @param maxDepth
	 */
	private void dumpRecords(List<AntEventRecord<?>> antRecordsAtGivenDepth, StringBuffer buffer, int maxDepth) {
		// Sorts a copy so the stored list and each record's children keep their insertion order.
		List<AntEventRecord<?>> records = new ArrayList<AntEventRecord<?>>(antRecordsAtGivenDepth);
		Collections.sort(records, new RecordComparatorByDecreasingDuration());
		for (AntEventRecord<?> record : records) {
			// For depth 2, indent is 5 and rightAlign is 55, giving the pattern "%5s%-55s…": five
			// spaces, then the name padded to 55 columns, so the file column always starts at
			// column 60.
			int indent = record.getDepth() * 2 + 1;
			int rightAlign = 60 - indent;
			if (record.getDurationMs() >= MIN_DURATION) {
				String pattern = new StringBuilder("%").append(indent).append("s").append("%-").append(rightAlign)
						.append("s\t%22s:%d\tdepth = %d\tduration = %d ms").toString();
				String msg = String.format(pattern, " ", record.getTypeAndName(), record.getSimpleFileName(),
						record.getLine(), record.getDepth(), record.getDurationMs());
				// Only depth-1 records carry a meaningful model-changed value, because the logger
				// sets it only for tasks at that depth.
				if (1 == record.getDepth()) {
					msg += "\tModel changed\t=\t" + record.isModelChanged();
				}
				buffer.append(msg + "\n");
				if (maxDepth >= 0 && record.getDepth() >= maxDepth) {
					continue;
				}
				dumpRecords(record.getChildren(), buffer, maxDepth);
			}
		}
	}

	/**
	 * @return whether the model changed since {@link #startCaching()} was called
	 */
	public boolean isModelChanged() {
		return modelChanged;
	}
}
