package com.lorrilix.artop.autosar;

/**
 * This class is deprecated, so use its replacement class {@link AutosarException}
 * instead.
 */
@Deprecated
public class ArtopException extends AutosarException {

	/**
	 * As a subclass, this type is also caught by any handler for AutosarException.
	 */
	private static final long serialVersionUID = -2274962586138977411L;

	public ArtopException() {
		super();
	}

	public ArtopException(String message) {
		super(message);
	}

	public ArtopException(Throwable cause) {
		super(cause);
	}

	public ArtopException(String message, Throwable cause) {
		super(message, cause);
	}

}
