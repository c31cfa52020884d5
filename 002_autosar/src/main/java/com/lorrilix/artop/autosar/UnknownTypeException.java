package com.lorrilix.artop.autosar;

/**
 * Exception thrown when an object's type is not one the model knows.
 */
public class UnknownTypeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public UnknownTypeException(String message) {
		super(message);
	}
}
