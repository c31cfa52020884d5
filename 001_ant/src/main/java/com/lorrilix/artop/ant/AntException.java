package com.lorrilix.artop.ant;

/**
 * Unchecked, so task methods can throw it without declaring it.
 */
public class AntException extends RuntimeException {

	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 2552532759471700644L;

	/**
	 * Constructor with message.
	 * 
	 * @param msg
	 */
	public AntException(String msg) {
		super(msg);
	}

	/**
	 * Constructor with message and cause.
	 * 
	 * @param msg
	 * @param e
	 */
	public AntException(String msg, Throwable e) {
		super(msg, e);
	}
}
