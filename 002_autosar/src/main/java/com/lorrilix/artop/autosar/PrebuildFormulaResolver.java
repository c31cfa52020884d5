/*
 * Contract for a resolver that is started through run, with no arguments and no result.
 */
package com.lorrilix.artop.autosar;

public interface PrebuildFormulaResolver {
	
	public void run();
	
}
