package com.lorrilix.artop.autosar;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.List;

/**
 * V is the value at the end of a possibly indirect query; getObjectValues lists every step that
 * led to it.
 */
public interface SemanticObjectValue<V> {
	public String getShortName();
	public V getValue();
	public String getPath();

	/**
	 * Should return the full chain of ObjectValue that led to this V value.
	 * indeed, semantic queries may cross many indirections, this method makes it
	 * easy to inspect the full structure.
	 */
	public List<ObjectValue<GARObject,V>> getObjectValues();
}
