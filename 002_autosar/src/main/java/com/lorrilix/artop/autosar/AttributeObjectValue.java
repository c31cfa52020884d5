package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.internal.Executer;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * ObjectValue that eventually encloses an AUTOSAR object being used for AUTOSAR attribute
 * values, meaning that there is no name for the object itself, so the attribute name
 * is used as the name of the ObjectValue.
 *
 * @param <O> Type of the AUTOSAR object used for storing the value (data)
 * @param <V> Type of the value being handled by this ObjectValue
 */
public abstract class AttributeObjectValue<O extends GARObject, V> extends AbstractObjectValue<O, V> {

	protected final String attributeName;

	public AttributeObjectValue(O object, String attributeName) {
		super(object);
		this.attributeName = attributeName;
	}

	@Override
	public String getShortName() {
		return attributeName;
	}
	
	/**
	 * Attributes have no default, so null stands for an absent value.
	 */
	@Override
	public V getDefaultValue() {
		return null;
	}
	

	/**
	 * Attribute values can be removed entirely.
	 */
	protected abstract void _removeValue();

	
	/**
	 * Removal also runs through execute, inside a transaction. The executer value is null because
	 * _removeValue takes no argument.
	 */
	public void removeValue() {
		super.execute(new Executer<V>(null) {
			@Override
			public void run() {
				AttributeObjectValue.this._removeValue();
			}
		});
	}
	
}
