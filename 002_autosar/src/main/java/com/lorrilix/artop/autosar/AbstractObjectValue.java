package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.internal.Executer;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.logging.Logger;

/**
 * ObjectValue that eventually encloses an AUTOSAR object, where the name of the object is taken as the name of the ObjectValue.
 *
 * @param <D> Type of the AUTOSAR object used for storing the value (data)
 * @param <V> Type of the value being handled by this ObjectValue
 */
public abstract class AbstractObjectValue<D extends GARObject, V> implements ObjectValue<D, V> {

	protected static final Logger logger = Logger.getLogger("com.lorrilix.artop.autosar");
	
	protected final D data;

	/**
	 * A null object is rejected, so every instance holds non-null data for its whole life.
	 */
	public AbstractObjectValue(D data) {
		this.data = data;
		if (data == null) {
			throw new ARException("Cannot create object wrapper for a null AUTOSAR object");
		}
	}
	
	@Override
	public abstract V getValue();
	
	public abstract V getDefaultValue();

	protected abstract void _setValue(final V value);

	@Override
	public D getData() {
		return data;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setValue(final V value) {
		// The write goes through execute, so _setValue only runs inside an ARTransaction handler
		// built on the wrapped object.
		execute(new Executer<V>(value) {
			@Override
			public void run() {
				AbstractObjectValue.this._setValue(this.value);
			}
		});
	}

	/**
	 * Execute a piece of code on behalf of an ObjectValue with this method.
	 * If the AUTOSAR model uses transactions, they are activated before
	 * the piece of code is executed. 
	 * @param executer the code to execute
	 */
	public void execute(final Executer<V> executer) {
		// The handler receives the wrapped object, and the executer runs inside the handler's
		// run().
		ARTransaction.execute(new ARTransaction.Handler(data) {
			@Override
			public void run() {
				executer.run();
			}
		});
	}
	
	@Override
	public String toString() {
		// A null value prints as an empty string. getValue is called twice here.
		return getValue() != null ? getValue().toString() : "";
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Hash and equality depend only on the wrapped object, not on the current value. Two
		// wrappers of the same class around the same object are equal.
		result = prime * result + ((data == null) ? 0 : data.hashCode());
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AbstractObjectValue<D, V> other = (AbstractObjectValue<D, V>) obj;
		if (data == null) {
			if (other.data != null)
				return false;
		} else if (!data.equals(other.data))
			return false;
		return true;
	}
}
