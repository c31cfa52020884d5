/*
 * A record of one timed Ant event in a tree: start and end timestamps give its duration, and it
 * carries its depth, build file location, child records and a model-changed flag.
 */
package com.lorrilix.artop.autosar.cache;

import java.io.File;
import java.util.List;

public interface AntEventRecord<T> {

	AntEventRecord<T> setStartTimestamp(long ts);

	AntEventRecord<T> setEndTimestamp(long ts);

	long getDurationMs();

	int getDepth();

	String getName();

	String getTypeAndName();

	File getAntBaseDir();

	String getSimpleFileName();

	int getLine();

	List<AntEventRecord<? extends Object>> getChildren();

	Boolean isModelChanged();

	void isModelChanged(Boolean modelChanged);

}
