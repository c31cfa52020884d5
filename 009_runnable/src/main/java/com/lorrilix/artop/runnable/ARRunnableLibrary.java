package com.lorrilix.artop.runnable;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Optional annotation for ARRunnableLibrary
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ARRunnableLibrary {

	/**
	 * File name of the library.
	 * 
	 * @return the file name
	 */
	String fileName() default ""; //$NON-NLS-1$

	/**
	 * Resolve dependent java classes and include them to the library.
	 * 
	 * @return true if dependencies are resolved
	 */
	boolean resolveDependencies() default true;

}
