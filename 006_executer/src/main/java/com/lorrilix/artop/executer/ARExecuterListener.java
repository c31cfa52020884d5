package com.lorrilix.artop.executer;

/**
 * The listener interface for receiving aRExecuter events. The class that is
 * interested in processing a aRExecuter event implements this interface, and
 * the object created with that class is registered with a component using the
 * component's {@link ARExecuter#addListener(ARExecuterListener)} method. When
 * the aRExecuter event occurs, that object's appropriate method is invoked.
 * 
 * @see ARExecuterEvent
 */
public interface ARExecuterListener {

	/**
	 * Called on the firing thread, in registration order. An exception skips later listeners and
	 * reaches the caller.
	 */
	void execute(ARExecuterEvent event);
}
