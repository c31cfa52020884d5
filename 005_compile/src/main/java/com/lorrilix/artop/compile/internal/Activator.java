/*
 * Keeps the running plug-in instance in a static field between start and stop, and turns messages
 * into status objects tagged with the plug-in id, which are written to the plug-in log and also
 * returned so callers can wrap them in exceptions.
 */
package com.lorrilix.artop.compile.internal;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

public class Activator extends Plugin {

   public static final String PLUGIN_ID = "com.lorrilix.artop.compile";
   
   /**
    * Null before start and after stop, so code that calls getDefault, such as the error path in
    * ClassResolvingUtil, needs the bundle to be started.
    */
   private static Activator plugin;
      
   public Activator() {
   }
   
   @Override
   public void start( BundleContext context ) throws Exception {
      super.start(context);
      plugin = this;
   }

   @Override
   public void stop( BundleContext context ) throws Exception {
      plugin = null;
      super.stop(context);
   }

   public static Activator getDefault() {
      return plugin;
   }
   
   public IStatus info( String message ) {
      IStatus status = new Status( IStatus.INFO, PLUGIN_ID, message);
      getLog().log(status);
      return status;
   }  
   
   public IStatus error( String message, Throwable t ) {      
      IStatus status;
      // Without a throwable the status is built from the message alone rather than given a null
      // cause.
      if( t != null ) {
         status = new Status( IStatus.ERROR, PLUGIN_ID, message, t);
      } else {
         status = new Status( IStatus.ERROR, PLUGIN_ID, message);
      }
      getLog().log(status);
      return status;
   }
   
   
}
