package com.lorrilix.artop.autosar.specialdata;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * <em><b>Documentation Revision</b></em>.
 * <p>
 * Helper interface that is used as kind of an artificial wrapper of a {@link GDOCREVISION} class.
 * 
 */
public interface ARDocRevision {

	/**
	 * A label for the revision. This will represent the currency of the release.
	 * 
	 * @return the revision label or {@code null} if none.
	 */
	String getRevisionLabel();

	/**
	 * A label for the revision. This will represent the currency of the release.
	 * 
	 * @param revisionLabel
	 *            the revision label.
	 */
	void setRevisionLabel(String revisionLabel);

	/**
	 * Unsets the revision label for a revision.
	 */
	void unsetRevisionLabel();

	/**
	 * Indicates whether the revision label for a revision has been set.
	 * 
	 * @return {@code true} if set, {@code false} otherwise.
	 */
	boolean isSetRevisionLabel();

	/**
	 * This tag is to be used for multi release documents. It represents the first digit of the release.
	 * 
	 * @return the tag for the first digit of the multi release or {@code null} if none.
	 */
	String getRevisionLabelP1();

	/**
	 * This tag is to be used for multi release documents. It represents the first digit of the release.
	 * 
	 * @param revisionLabelP1
	 *            the tag for the first digit of the multi release.
	 */
	void setRevisionLabelP1(String revisionLabelP1);

	/**
	 * Unsets the tag for the first digit of the multi release.
	 */
	void unsetRevisionLabelP1();

	/**
	 * Indicates whether the tag for the first digit of the multi release has been set.
	 * 
	 * @return {@code true} if set, {@code false} otherwise.
	 */
	boolean isSetRevisionLabelP1();

	/**
	 * This tag is to be used for multi release documents. It represents the withdrawal info of the release.
	 * 
	 * @return the tag for the withdrawal info of the multi release or {@code null} if none.
	 */
	String getRevisionLabelP2();

	/**
	 * This tag is to be used for multi release documents. It represents the withdrawal info of the release.
	 * 
	 * @param revisionLabelP2
	 *            the tag for the withdrawal info of the multi release.
	 */
	void setRevisionLabelP2(String revisionLabelP2);

	/**
	 * Unsets the tag for the withdrawal info of the multi release.
	 */
	void unsetRevisionLabelP2();

	/**
	 * Indicates whether the tag for the withdrawal info of the multi release has been set.
	 * 
	 * @return {@code true} if set, {@code false} otherwise.
	 */
	boolean isSetRevisionLabelP2();

	/**
	 * This tag is to be used for document state in terms of Draft/Final.
	 * 
	 * @return the current document state or {@code null} if not set.
	 */
	String getState();

	/**
	 * This tag is to be used for document state in terms of Draft/Final.
	 * 
	 * @param state
	 *            the current document state.
	 */
	void setState(String state);

	/**
	 * Unsets the current document state tag.
	 */
	void unsetState();

	/**
	 * Indicates whether the current document state tag has been set.
	 * 
	 * @return {@code true} if set, {@code false} otherwise.
	 */
	boolean isSetState();

	/**
	 * The name of the organization issuing the document. The contents of this field may be restricted by a UML
	 * attribute to eventually make distinction between some default settings (AUTOSAR, EAST-ADL...) and
	 * purely user-defined values.
	 * 
	 * @return the name of the organization issuing the document or {@code null} if not set.
	 */
	String getIssuedBy();

	/**
	 * The name of the organization issuing the document. The contents of this field may be restricted by a UML
	 * attribute to eventually make distinction between some default settings (AUTOSAR, EAST-ADL...) and
	 * purely user-defined values.
	 * 
	 * @param issuedBy
	 *            the name of the organization issuing the document or {@code null} to unset.
	 */
	void setIssuedBy(String issuedBy);

	/**
	 * Unsets the current issuer.
	 */
	void unsetIssuedBy();

	/**
	 * Indicates whether the current issuer as been set.
	 * 
	 * @return {@code true} if set, {@code false} otherwise.
	 */
	boolean isSetIssuedBy();

	/**
	 * The date field provides the publication date of the document in accordance with the used date format.
	 * 
	 * @return the date of the document or {@code null} if not set.
	 */
	XMLGregorianCalendar getDate();

	/**
	 * The date field provides the publication date of the document in accordance with the used date format.
	 * 
	 * @param date
	 *            the date of the document.
	 */
	void setDate(XMLGregorianCalendar date);

	/**
	 * Unsets the date of the document.
	 */
	void unsetDate();

	/**
	 * Indicates whether the date of the document has been set.
	 * 
	 * @return {@code true} if set, {@code false} otherwise.
	 */
	boolean isSetDate();

	/**
	 * Add an arbitrary {@link ARModification} to this {@link ARDocRevision}.
	 * 
	 * @return the newly added {@link ARModification}
	 */
	ARModification addModification();

	/**
	 * Adds an existing modification and returns this revision for chaining. The no-argument
	 * variant instead returns the newly created modification.
	 */
	ARDocRevision addModification(ARModification modification);

	/**
	 * Removes the given {@link ARModification} which is related to the managed
	 * {@link GMULTILANGUAGEMODIFICATION} class.
	 * 
	 * @param modification
	 *            the modification to remove.
	 * 
	 * @return {@code true} if modification could be found, {@code false} otherwise.
	 */
	boolean removeModification(ARModification modification);

	/**
	 * Return the list of embedded {@link ARModification}.
	 * 
	 * @return list of {@link ARModification} or {@link Collections#emptyList()}
	 */
	List<ARModification> getModifications();

	/**
	 * Return the {@link GARObject} contained within this {@link ARDocRevision} for given
	 * {@link ARAdminData#AUTOSAR_VERSION_ID}.
	 * 
	 * @return the contained data that is of type {@link GARObject}.
	 */
	<T extends GARObject> T getData();
}
