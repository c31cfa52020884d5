/*
 * Extends Ant's default logger to time targets and tasks and build them into nested records. Each
 * start event creates a record whose depth is the current stack size, attaches it to the record on
 * top of the stack and pushes it. Each finish event pops the top record, stamps its end time and
 * logs it. A finished depth-0 record goes to the AntProfileCache of the Eclipse project that
 * contains the record's Ant base directory. Every depth-1 task resets the cache's change flag when
 * it starts and copies that flag into its record when it finishes. Exceptions from this profiling
 * are swallowed, so they never fail the build.
 */
package com.lorrilix.artop.ant;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.autosar.cache.AntEventRecord;
import com.lorrilix.artop.compile.FileUtil;
import com.lorrilix.artop.util.ARModelUtil;

import java.io.File;
import java.util.Stack;
import java.util.logging.Handler;
import java.util.logging.Logger;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.DefaultLogger;
import org.eclipse.core.resources.IProject;

public class AntProfileLogger extends DefaultLogger {

	private static Logger logger = Logger.getLogger(AntProfileLogger.class.getName());
	/**
	 * Open records; the stack size is the depth given to the next record, so an outer target gets
	 * depth 0 and a task inside it depth 1.
	 */
	Stack<AntEventRecord<? extends Object>> currentStack = new Stack<AntEventRecord<? extends Object>>();

	@Override
	public void targetStarted(BuildEvent event) {
		try {
			AbstractAntRecord.TargetRecord targetRecord = new AbstractAntRecord.TargetRecord(event.getTarget(),
					getDepth());
			targetRecord.setStartTimestamp(System.currentTimeMillis());
			// With an empty stack the new record becomes a root, which later goes to the cache.
			if (!currentStack.isEmpty()) {
				AntEventRecord<? extends Object> parent = currentStack.lastElement();
				parent.getChildren().add(targetRecord);
			}
			currentStack.push(targetRecord);
			logStart(targetRecord);
		} catch (Exception e) {
			// profiling errors are ignored
		}
	}

	@Override
	public void targetFinished(BuildEvent event) {
		try {
			// Pops whatever is on top without matching it to the event's target, so start and
			// finish events must arrive properly nested.
			AntEventRecord<? extends Object> targetRecord = currentStack.pop();
			targetRecord.setEndTimestamp(System.currentTimeMillis());
			logFinish(targetRecord);
		} catch (Exception e) {
			// profiling errors are ignored
		}
	}

	@Override
	public void taskStarted(BuildEvent event) {
		try {
			AbstractAntRecord.TaskRecord taskRecord = new AbstractAntRecord.TaskRecord(event.getTask(), getDepth());
			taskRecord.setStartTimestamp(System.currentTimeMillis());
			// Size 1 before the push means this task gets depth 1; resetting the flag here limits
			// the later model-changed result to changes made during this task.
			if (1 == getDepth()) {
				AntProfileCache cache = getCache(taskRecord.getAntBaseDir());
				if (cache != null) {
					cache.startCaching();
				}
			}
			if (!currentStack.isEmpty()) {
				AntEventRecord<? extends Object> parent = currentStack.lastElement();
				parent.getChildren().add(taskRecord);
			}
			currentStack.push(taskRecord);
			logStart(taskRecord);
		} catch (Exception e) {
			// profiling errors are ignored
		}
	}

	@Override
	public void taskFinished(BuildEvent event) {
		try {
			AntEventRecord<? extends Object> taskRecord = currentStack.pop();
			taskRecord.setEndTimestamp(System.currentTimeMillis());
			// Checked after the pop, so a size of 1 again identifies the depth-1 task that has
			// just finished.
			if (1 == getDepth()) {
				AntProfileCache cache = getCache(taskRecord.getAntBaseDir());
				if (cache != null) {
					taskRecord.isModelChanged(cache.isModelChanged());
				}
			}
			logFinish(taskRecord);
		} catch (Exception e) {
			// profiling errors are ignored
		}
	}

	private int getDepth() {
		return currentStack.size();
	}

	/**
	 * @param record
	 * @return <code>true</code> for records which are not logged
	 */
	private boolean isUnimportant(AntEventRecord<?> record) {
		String shortName = record.getName();
		// Records named echo, property or if are not logged, but they are still timed, nested and
		// passed to the cache.
		if (("echo".equals(shortName)) || ("property".equals(shortName)) || ("if".equals(shortName))) {
			return true;
		}
		return false;
	}

	/**
	 * @param record
	 */
	private void logStart(AntEventRecord<?> record) {
		if (!isUnimportant(record)) {
			String msg = String.format("Started %s", record.toString());
			_log(msg);
		}
	}

	/**
	 * @param record
	 */
	private void logFinish(AntEventRecord<?> record) {
		if (!isUnimportant(record)) {
			String msg = String.format("Finished %s\tduration = %d ms.", record.toString(), record.getDurationMs());
			if (1 == record.getDepth()) {
				msg += "\tModel changed=" + record.isModelChanged();
			}
			_log(msg);
		}
		// Only roots are handed to the cache, since their descendants are already in their
		// children lists; this runs even for records that were not logged.
		if (record.getDepth() == 0) { // top level cache
			AntProfileCache cache = getCache(record.getAntBaseDir());
			if (cache != null) {
				cache.addRecord(record);
			}
		}
	}

	/**
	 * @param baseDir
	 * @return profile cache of the Eclipse project at the given directory, or <code>null</code> if there is none
	 */
	private synchronized AntProfileCache getCache(File baseDir) {
		AntProfileCache cache = null;
		IProject project = FileUtil.getEclipseProject(baseDir);
		if (project != null) {
			ARModel model = ARModelUtil.getARModel(project);
			cache = (AntProfileCache) ARCacheManager.getInstance(model).getCache(AntProfileCache.class);
			if (cache == null) {
				cache = new AntProfileCache(model);
				ARCacheManager.getInstance(model).registerARCache(cache);
				cache.setActive(true);
			}
		}
		return cache;
	}

	/**
	 * @param message
	 */
	private void _log(String message) {
		if (message != null) {
			String s = message.trim();
			if (!s.isEmpty()) {
				// Messages with this prefix are dropped.
				if (s.startsWith("Override ignored for property")) {
					return; // don't write this into the logger
				}
				logger.info(s);
				// Flushes every handler after each message so profiling lines are written out at
				// once.
				for (Handler handler : logger.getHandlers()) {
					handler.flush();
				}
			}
		}
	}
}
