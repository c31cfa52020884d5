package com.lorrilix.artop.jet;

/**
 * Interface of generated JET template classes.
 * 
 */
public interface JETTemplate {

	/**
	 * Returns the whole output; JETExecuter encodes it with the default charset.
	 */
	String generate(JETContext context);

}
