package com.lorrilix.artop.jet;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation marking a JET (JET1 or JET2) template library.
 * 
 */
@Documented
@Retention(value=RetentionPolicy.RUNTIME)
public @interface JETLibrary {
	
	/**
	 * Whether the dependencies for this jet library should get resolved.
	 */
	boolean resolveDependencies() default true;
	
	/**
	 * File target name of the file.
	 */
	String fileName() default "";
	
}
