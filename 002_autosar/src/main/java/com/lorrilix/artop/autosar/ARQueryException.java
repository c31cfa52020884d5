/*
 * Signals a failed model query and can carry the query handler and the searched model objects,
 * both optional and attached after construction through setters that return the exception itself.
 * getMessage folds whichever of the two are set into a multi-line report placed ahead of the base
 * message.
 */
package com.lorrilix.artop.autosar;

public class ARQueryException extends ARException {

	private static final long serialVersionUID = -3384420582790797793L;

	private QueryHandler queryHandler;
	private ModelObjects modelObjects;

	public ARQueryException() {
		super();
	}

	/**
	 * @param message
	 */
	public ARQueryException(String message) {
		super(message);
	}

	/**
	 * @param cause
	 */
	public ARQueryException(Throwable cause) {
		super(cause);
	}

	/**
	 * @param message
	 * @param cause
	 */
	public ARQueryException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Returning this lets the setters be chained onto a constructor inside a throw statement.
	 */
	public ARQueryException setQueryHandler(QueryHandler handler) {
		this.queryHandler = handler;
		return this;
	}

	public ARQueryException setModelObjects(ModelObjects objects) {
		this.modelObjects = objects;
		return this;
	}

	@Override
	public String getMessage() {
		// A null handler or object set is left out of the report, so with neither set only the
		// header and the base message appear.
		StringBuffer buff = new StringBuffer();

		buff.append("An error occurred in following query: "); //$NON-NLS-1$
		if (queryHandler != null) {
			buff.append(LINE_SEPARATOR);
			buff.append("     "); //$NON-NLS-1$
			buff.append(queryHandler);
		}
		if (modelObjects != null) {
			buff.append(LINE_SEPARATOR);
			buff.append("     "); //$NON-NLS-1$
			buff.append("The searched objects are: "); //$NON-NLS-1$
			buff.append(modelObjects);
		}

		buff.append(LINE_SEPARATOR);
		buff.append("The error is: "); //$NON-NLS-1$
		buff.append(super.getMessage());

		return buff.toString();
	}

	/**
	 * @return the queryHandler
	 */
	public QueryHandler getQueryHandler() {
		return queryHandler;
	}

	/**
	 * @return the modelObjects
	 */
	public ModelObjects getModelObjects() {
		return modelObjects;
	}

}
