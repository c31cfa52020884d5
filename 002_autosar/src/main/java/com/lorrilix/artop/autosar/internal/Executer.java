/*
 * Runnable base holding one final value for subclasses' run methods.
 */
package com.lorrilix.artop.autosar.internal;

public abstract class Executer<V> implements Runnable {

	protected final V value;

	public Executer(V value) {
		this.value = value;
	}
}
