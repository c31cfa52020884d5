package com.lorrilix.artop.executer;

/**
 * The Class ARExecuterEvent.
 */
public class ARExecuterEvent {

	/**
	 * The Enum State.
	 */
	public enum State {

		/** The BeforeExecution. */
		BeforeExecution,
		/** The AfterExecution. */
		AfterExecution;
	}

	/**
	 * Returned by getSource.
	 */
	private final Object executedObject;
	private final State state;

	/**
	 * Instantiates a new aR executer event.
	 * 
	 * @param executedObject
	 *            the executed object
	 * @param state
	 *            the state
	 */
	public ARExecuterEvent(Object executedObject, State state) {
		// Both fields are final and are never checked for null.
		this.executedObject = executedObject;
		this.state = state;
	}

	/**
	 * Gets the source.
	 * 
	 * @return the source
	 */
	public Object getSource() {
		return executedObject;
	}

	/**
	 * Gets the state.
	 * 
	 * @return the state
	 */
	public State getState() {
		return state;
	}
}
