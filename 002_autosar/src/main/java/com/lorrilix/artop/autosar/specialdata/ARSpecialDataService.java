package com.lorrilix.artop.autosar.specialdata;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * The {@link ARSpecialDataService} provides additional operations for
 * {@link ARAdminData}, {@link ARSdg}, {@link ARSd} and {@link ARSdgCaption}.
 * 
 */
public interface ARSpecialDataService {

	/**
	 * Create a new {@link GADMINDATA}
	 * 
	 * @return the newly created {@link GADMINDATA} as a {@link ARAdminData}
	 */
	<T extends ARAdminData> T createAdminData();

	/**
	 * Return the adminData related to the given <code>eObject</code> using the
	 * {@link GAdminDataService}
	 * 
	 * @param eObject
	 * @return the adminData related to the <code>eObject</code> or
	 *         {@code null} if no adminData could be returned.
	 */
	<T extends ARAdminData> T getAdminData(EObject eObject);

	/**
	 * Sets this <code>adminData</code> for the given <code>eObject</code> using
	 * the {@link GAdminDataService}.
	 * 
	 * @param eObject
	 * @param adminData
	 *            the data to set
	 */
	void setAdminData(EObject eObject, ARAdminData adminData);

	/**
	 * Create an {@link ARSdg} with the given <code>gid</code>.
	 * 
	 * @param gid
	 * @return the newly created {@link ARSdg}
	 */
	<T extends ARSdg> T createSdg(String gid);

	/**
	 * Return the Sdg that is directly set at the given <code>eObject</code>.
	 * If there is more than one Sdg attached to the given <code>eObject</code>,
	 * the return value is undefined. Call {@link #getSdgs(EObject)} in order to
	 * retrieve all Sdgs attached to the <code>eObject</code>.
	 * 
	 * @param eObject
	 * 
	 * @return the attached Sdg or {@code null} if none / no such Sdg can exist.
	 */
	<T extends ARSdg> T getSdg(EObject eObject);

	/**
	 * Set the <code>sdg</code> at the given <code>eObject</code>. If there was
	 * an sdg attached to the <code>eObject</code> before, it will be replaced
	 * by the given one.
	 * 
	 * @param eObject
	 * @param sdg
	 *            the data to set
	 */
	void setSdg(EObject eObject, ARSdg sdg);

	/**
	 * Return all Sdgs attached to the <code>eObject</code>. The operation
	 * returns the attached Sdg as well as all Sdg that are contained in the
	 * Sdg.
	 * 
	 * @param eObject
	 * 
	 * @return all Sdgs set and contained that are no proxies.
	 */
	<T extends ARSdg> List<T> getSdgs(EObject eObject);

	/**
	 * Add the <code>sdg</code> to the given <code>eObject</code>. If there is
	 * already an SDG attached, the given <code>sdg</code> will be added to the
	 * contained SDGs of the attached one, otherwise it will be set directly. If
	 * the given SDG is already attached to the <code>eObject</code>, this
	 * operation is a NOP.
	 * 
	 * @param eObject
	 * @param sdg
	 *            the data to set
	 */
	void addSdg(EObject eObject, ARSdg sdg);

	/**
	 * Remove the given <code>sdg</code> from the eObject.
	 * 
	 * The operation only removes Sdg that are directly attached to the given
	 * <code>eObject</code>. If the given Sdg have been added as sub Sdg of an
	 * already attached SDG, this operation will NOT remove the given Sdg!
	 * 
	 * If you are not sure if it is correct, retrieve all Sdgs attached to the
	 * eObject using {@link #getSdgs(EObject)} and remove the Sdg from the
	 * reflexive {@link GIdentifiable#gGetSds()} attribute directly.
	 * 
	 * @param eObject
	 * @param sdg
	 */
	void removeSdg(EObject eObject, ARSdg sdg);

	/**
	 * Create an {@link ARSd} with the given <code>gid</code>.
	 * 
	 * @param gid
	 * @return the newly created {@link ARSd}
	 */
	<T extends ARSd> T createSd(String gid);

	/**
	 * Creates a {@link ARSdgCaption} with the given <code>shortName</code>.
	 * 
	 * @param shortName
	 * @return the newly created {@link ARSdgCaption}
	 */
	<T extends ARSdgCaption> T createSdgCaption(String shortName);

	/**
	 * Creates a {@link ARSdgContents}.
	 * 
	 * @return the newly created {@link ARSdgContents}
	 */
	<T extends ARSdgContents> T createSdgContents();
}
