package com.lorrilix.artop.autosar;

/**
 * Exception thrown when you expect no object or only one object but you found more
 * 
 */
public class TooManyObjectsFoundException extends ARException {
	/**
	 * Fixed so the serialized form stays compatible while the class shape is unchanged.
	 */
	private static final long serialVersionUID = -3614584867302729730L;

	/**
	 * Creates the exception without a message or cause.
	 */
	public TooManyObjectsFoundException() {
	}

	public TooManyObjectsFoundException(String message, Throwable cause) {
		super(message, cause);
	}

	public TooManyObjectsFoundException(String message) {
		super(message);
	}

	public TooManyObjectsFoundException(Throwable cause) {
		super(cause);
	}

}
