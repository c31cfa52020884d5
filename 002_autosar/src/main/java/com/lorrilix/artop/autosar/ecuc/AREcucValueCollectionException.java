/*
 * Exception for EcucValueCollection errors that carries only a message, passed on to ARException.
 */
package com.lorrilix.artop.autosar.ecuc;

import com.lorrilix.artop.autosar.ARException;

public class AREcucValueCollectionException extends ARException {

	private static final long serialVersionUID = -751280602418558898L;

	public AREcucValueCollectionException(String message) {
		super(message);
	}

}
