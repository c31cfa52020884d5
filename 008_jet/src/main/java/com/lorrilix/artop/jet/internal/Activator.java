package com.lorrilix.artop.jet.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * Bundle activator for plugin ARTOP JET
 * 
 */
public class Activator extends Plugin {

   /**
    * The plug-in ID
    */
   public static final String PLUGIN_ID = "com.continenatl_corporation.automotive.powertrain.artop.jet"; //$NON-NLS-1$

   /**
    * The shared instance
    */
   private static Activator plugin;

   /**
    * {@inheritDoc}
    * 
    * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
    */
   @Override
   public void start(BundleContext context) throws Exception {
      // The shared instance is published only after the superclass start has completed, so
      // getDefault never hands out a half-started plug-in.
      super.start(context);
      plugin = this;
   }

   /**
    * {@inheritDoc}
    * 
    * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
    */
   @Override
   public void stop(BundleContext context) throws Exception {
      // Cleared before the superclass stop, so getDefault returns null once stopping begins, just
      // as it does before the first start.
      plugin = null;
      super.stop(context);
   }

   /**
    * Returns the shared instance
    * 
    * @return The shared instance
    */
   public static Activator getDefault() {
      return plugin;
   }

   /**
    * Logs an information message.
    * 
    * @param message
    *           The message to log.
    * @return The logged <code>Status</code>.
    */
   public IStatus info(String message) {
      IStatus status = new Status(Status.INFO, PLUGIN_ID, message);
      getLog().log(status);
      return status;
   }

   /**
    * Logs an error message and optionally a <code>Throwable</code>.
    * 
    * @param message
    *           The message to log.
    * @param t
    *           an optional <code>Throwable</code> to log. Can be <code>null</code>.
    * @return The logged <code>Status</code>.
    */
   public IStatus error(String message, Throwable t) {
      IStatus status;
      // A null throwable selects the constructor without an exception, so the logged status then
      // carries no stack trace.
      if (t != null) {
         status = new Status(Status.ERROR, PLUGIN_ID, message, t);
      } else {
         status = new Status(Status.ERROR, PLUGIN_ID, message);
      }
      getLog().log(status);
      return status;
   }

}
