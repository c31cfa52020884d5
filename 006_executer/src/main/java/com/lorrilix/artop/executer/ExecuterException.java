package com.lorrilix.artop.executer;

import java.net.URI;
import java.util.List;

/**
 * The Interface ExecuterException.
 */
public interface ExecuterException {

	/**
	 * Gets the libraries.
	 * 
	 * @return the libraries
	 */
	public List<URI> getLibraries();
	
	/**
	 * Gets the executed class name.
	 * 
	 * @return the executed class name as a String
	 */
	public String getExecutedClassName();
}
