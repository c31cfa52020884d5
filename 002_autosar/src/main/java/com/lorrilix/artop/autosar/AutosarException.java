/*
 * Unchecked exception for errors in AUTOSAR models, so callers need no throws clauses. Each
 * constructor forwards its message and cause to RuntimeException.
 */
package com.lorrilix.artop.autosar;

/**
 * Unchecked exception for errors while handling AUTOSAR models.
 */
public class AutosarException  extends RuntimeException {

	private static final long serialVersionUID = -2106764462618152795L;

	public AutosarException() {
		super();
	}

	public AutosarException(String message, Throwable cause) {
		super(message, cause);
	}

	public AutosarException(String message) {
		super(message);
	}

	public AutosarException(Throwable cause) {
		super(cause);
	}
}
