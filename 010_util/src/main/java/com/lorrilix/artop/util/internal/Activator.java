package com.lorrilix.artop.util.internal;

import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * OSGi bundle activator that keeps the started instance for static access through getInstance.
 */
public class Activator extends Plugin{
	
	/**
	 * The constructor.
	 */
	public Activator() {
	}
	
	/**
	 * This plug-in ID.
	 */
	public static final String PLUGIN_ID = "com.lorrilix.artop.util";

	private static Activator plugin;
	
	/**
	 * Returns the activated Plugin instance.
	 * @return the activated instance.
	 */
	public static Activator getInstance() {
		// Returns null until start has completed. stop does not reset the field.
		return plugin;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		Logger.getLogger(Activator.class.getName()).fine("ARModelUtil start");
		// This is set only after super.start returns, so if start throws, getInstance stays null.
		plugin = this;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		super.stop(context);
		Logger.getLogger(Activator.class.getName()).fine("ARModelUtil stopped");
	}
	
	/**
	 * Returns informative status.
	 * @param message the message.
	 * @return the status.
	 */
	public IStatus info( String message){
		Status status = new Status( IStatus.INFO, PLUGIN_ID, message);
		getLog().log(status);
		return status;
	}

	/**
	 * Returns error status.
	 * @param message the message.
	 * @param t the cause of the error.
	 * @return the status.
	 */
	public IStatus error( String message, Throwable t){
		Status status;
		// A null cause uses the constructor without a throwable, so the status carries no
		// exception.
		if(t!= null) status = new Status( IStatus.ERROR, PLUGIN_ID, message, t);
		else status = new Status( IStatus.ERROR, PLUGIN_ID, message);
		getLog().log(status);
		return status;
	}
	
}
