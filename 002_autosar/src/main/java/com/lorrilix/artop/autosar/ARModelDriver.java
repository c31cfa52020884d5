package com.lorrilix.artop.autosar;

/**
 * This interface is used to interact with the {@link ARModel} and it driver. It
 * provides access to the {@link ARModel} driven by this
 * {@link ARModelDriver}.
 */
public interface ARModelDriver {

	/**
	 * @return the {@link ARModel} of this {@link ARModelDriver}.
	 */
	ARModel getARModel();

	/**
	 * Gives access to the {@link ARInternalEcucService} of this
	 * {@link ARModelDriver}.
	 * 
	 * @return the driven {@link ARModel}'s {@link ARInternalEcucService}.
	 */
	ARInternalEcucService getInternalEcucService();
}
