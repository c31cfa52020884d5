package com.lorrilix.artop.autosar.specialdata;

/**
 * <em><b>Special Data Group</b></em>.
 * <p>
 * Helper interface that is used as kind of an artificial wrapper of a {@link GSDG} class.
 * 
 */
public interface ARSdg extends ARSpecialDataGidType<ARSdg>, ARSdgContents {

	/**
	 * Indicates whether the contents of {@link ARSdg} has been initialized.
	 * 
	 * @return {@code true} if contents have been set or initialized, {@code false} otherwise.
	 */
	boolean hasSdgContents();

	/**
	 * Return the contents of {@link ARSdg}.
	 * 
	 * @return the contents of {@link ARSdg} or {@code null} if none is set.
	 */
	ARSdgContents getSdgContents();

	/**
	 * Return the contents of {@link ARSdg}. If the data container has not been initialized, yet, it will be
	 * created.
	 * 
	 * @return the contents of {@link ARSdg} or {@code null} if the data container could not be created.
	 */
	ARSdgContents getOrAddSdgContents();

	/**
	 * Set the contents of {@link ARSdg}. <br>
	 * <br>
	 * This operation will create a new instance of the underlying contents.
	 * 
	 * @param sdgContents
	 *            contents to set.
	 * @return this {@link ARSdg}
	 */
	ARSdg setSdgContents(ARSdgContents sdgContents);

	/**
	 * Removes the contents from {@link ARSdg}.
	 */
	void removeSdgContents();

	/**
	 * Indicates whether this {@link ARSdg} has a caption set.
	 * 
	 * @return {@code true} if caption has been set or initialized, {@code false} otherwise.
	 */
	boolean hasSdgCaption();

	/**
	 * Return the caption of type {@link ARSdgCaption} for the current {@link ARSdg}.
	 * 
	 * @return the caption for the current {@link ARSdg} or {@code null} if no caption is set
	 */
	ARSdgCaption getSdgCaption();

	/**
	 * Return the caption of type {@link ARSdgCaption} for the current {@link ARSdg}.
	 * 
	 * @return the caption for the current {@link ARSdg}
	 */
	ARSdgCaption getOrAddSdgCaption();

	/**
	 * Removes the caption of type {@link ARSdgCaption} for the current {@link ARSdg}.
	 */
	void removeSdgCaption();

	/**
	 * Set the {@link ARSdgCaption} with the given <code>title</code> for the current {@link ARSdg}.
	 * 
	 * @return this {@link ARSdg}
	 */
	ARSdg setSdgCaption(String title);

	/**
	 * Set the {@link ARSdgCaption} for the current {@link ARSdg}.
	 * 
	 * @return this {@link ARSdg}
	 */
	ARSdg setSdgCaption(ARSdgCaption sdgCaption);

	/**
	 * Indicates whether this {@link ARSdg} has a caption reference set.
	 * 
	 * @return {@code true} if caption has been set or initialized, {@code false} otherwise.
	 */
	boolean hasSdgCaptionReference();

	/**
	 * Unsets the caption of type {@link ARSdgCaption} for the current {@link ARSdg}.
	 */
	void unsetSdgCaptionReference();

	/**
	 * Set the {@link ARSdgCaption} for the current {@link ARSdg}. <br>
	 * <br>
	 * This operation will remove the composite caption of an {@link ARSdg}.
	 * 
	 * @return this {@link ARSdg}
	 */
	ARSdg setSdgCaptionReference(ARSdgCaption sdgCaption);

	/**
	 * Return the caption of type {@link ARSdgCaption} for the current {@link ARSdg}.
	 * 
	 * @return the caption for the current {@link ARSdg} or {@code null} if no caption is set
	 */
	ARSdgCaption getSdgCaptionReference();
}
