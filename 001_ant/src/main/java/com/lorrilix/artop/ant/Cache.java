package com.lorrilix.artop.ant;

/**
 * The nested element {@code <cache id=".." dispose=".."/>} of the executer tasks: tasks with the
 * same cache id share one class loader; with dispose the loader is removed after the task.
 */
public class Cache {

	private String id = "";
	private boolean dispose;

	/**
	 * @return the cache id, never <code>null</code>; "" means no cache
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id == null ? "" : id;
	}

	public boolean getDispose() {
		return dispose;
	}

	public void setDispose(boolean dispose) {
		this.dispose = dispose;
	}
}
