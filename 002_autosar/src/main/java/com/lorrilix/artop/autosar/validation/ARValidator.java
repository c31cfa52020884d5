package com.lorrilix.artop.autosar.validation;

import org.eclipse.core.runtime.IStatus;

/**
 * A validation check that reports its whole outcome as one Eclipse IStatus.
 */
public interface ARValidator {

	/**
	 * Run the validation implemented by this ARValidator
	 * 
	 * @return the result of the validation as {@link IStatus}
	 */
	public IStatus run();

}
