package com.lorrilix.artop.jet;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation that can be applied to JET templates to specify runtime parameters
 * 
 * <pre>
 * {@literal @}JETRuntime(outputFileName = "NameToSetTo")
 * public class JETTest implements JET2Template {
 * ...
 * </pre>
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface JETRuntime {

	/**
	 * Which file name should be used for the generated code
	 */
	String outputFileName() default "";
	
}
