package com.lorrilix.artop.autosar.specialdata;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.List;

/**
 * <em><b>Administrative Data</b></em>.
 * <p>
 * Helper interface that is used as kind of an artificial wrapper of a {@link GADMINDATA} class.
 * <p>
 * The {@link ARAdminData} is attached to an {@link Identifiable}.
 * 
 */
public interface ARAdminData {

	/**
	 * Key of the entry read by getARVersion and written by setARVersion.
	 */
	String AUTOSAR_VERSION_ID = "AUTOSAR";

	/**
	 * Key of the entry read by getPowerSARVersion and written by setPowerSARVersion.
	 */
	String POWERSAR_VERSION_ID = "PowerSAR";

	/**
	 * @param issuedBy
	 *            the issuedBy value to match.
	 * @return the {@link ARDocRevision} that matches the given {@code issuedBy} {@link String} or
	 *         {@code null} if no {@link ARDocRevision} could be found.
	 */
	ARDocRevision getARDocRevisionsByIssuedBy(String issuedBy);

	/**
	 * Return all {@link ARDocRevision}s attached to the current AUTOSAR version.
	 * 
	 * @return a list of {@link ARDocRevision}s.
	 */
	List<ARDocRevision> getARDocRevisions();

	/**
	 * Add an arbitrary {@link GDOCREVISION} to this {@link ARAdminData}.
	 * 
	 * @return the newly added {@link ARDocRevision}
	 */
	ARDocRevision addDocRevision();

	/**
	 * Adds an existing revision and returns this admin data for chaining. The no-argument variant
	 * instead returns the newly created revision.
	 */
	ARAdminData addDocRevision(ARDocRevision docRevision);

	/**
	 * Removes the given {@link ARDocRevision} which is related to the managed {@link GADMINDATA} class.
	 * 
	 * @param docRevision
	 *            the revision to remove.
	 * 
	 * @return {@code true} if revision could be found, {@code false} otherwise.
	 */
	boolean removeDocRevision(ARDocRevision docRevision);

	/**
	 * Add a new {@link ARSdg} with the given <code>gid</code> the current AUTOSAR version.
	 * 
	 * @param gid
	 *            the gid related to the new {@link ARSdg} that is added.
	 * 
	 * @return the new {@link ARSdg} that has been added.
	 */
	ARSdg addSdg(String gid);

	/**
	 * Add the given {@link ARSdg} to the current AUTOSAR version.
	 * 
	 * @param sdg
	 *            the {@link ARSdg} that should be added.
	 * 
	 * @return this {@link ARAdminData}
	 */
	ARAdminData addSdg(ARSdg sdg);

	/**
	 * Return all {@link ARSdg}s related to the current AUTOSAR version.
	 * 
	 * @return a list of {@link ARSdg}s.
	 */
	List<ARSdg> getSdgs();

	/**
	 * Return all {@link ARSdg}s related to the given <code>gid</code> within the current AUTOSAR version.
	 * 
	 * @param gid
	 *            the gid of the {@link ARSdg}s that should be returned.
	 * 
	 * @return a list of {@link ARSdg}s.
	 */
	List<ARSdg> getSdgs(String gid);

	/**
	 * Return a single {@link ARSdg} related to the given <code>gid</code>.
	 * 
	 * @param gid
	 *            the gid of the {@link ARSdg} that should be returned.
	 * 
	 * @return an {@link ARSdg} or {@code null} if no {@link ARSdg} related to the given {@code gid} could be
	 *         resolved.
	 */
	ARSdg getSingleSdg(String gid);

	/**
	 * Removes the given {@link ARSdg} from the current AUTOSAR / PowerSAR version.
	 * 
	 * @param sdg
	 *            the {@link ARSdg} to remove.
	 * 
	 * @return {@code true} if {@link ARSdg} could be removed, {@code false} otherwise.
	 */
	boolean removeSdg(ARSdg sdg);

	/**
	 * Return the {@link GARObject} contained within this {@link ARAdminData} for given
	 * {@link ARAdminData#AUTOSAR_VERSION_ID} or {@link ARAdminData#POWERSAR_VERSION_ID}.
	 * 
	 * @return the contained data that is of type {@link GARObject}.
	 */
	<T extends GARObject> T getData();

	/**
	 * Returns the AUTOSAR {@link Version} that is set for the given {@link ARAdminData#AUTOSAR_VERSION_ID}.
	 * 
	 * @return AUTOSAR version or {@code null} if not set.
	 */
	Version getARVersion();

	/**
	 * Set the AUTOSAR {@link Version} that is set for the given {@link ARAdminData#AUTOSAR_VERSION_ID}.
	 * 
	 * @param version
	 *            the version to set. {@code null} unsets the entry.
	 * 
	 * @return this {@link ARAdminData}
	 */
	ARAdminData setARVersion(Version version);

	/**
	 * Returns the PowerSAR {@link Version} that is set for the given {@link ARAdminData#POWERSAR_VERSION_ID}.
	 * 
	 * @return PowerSAR version or {@code null} if not set.
	 */
	Version getPowerSARVersion();

	/**
	 * Set the PowerSAR {@link Version} that is set for the given {@link ARAdminData#POWERSAR_VERSION_ID}.
	 * 
	 * @param version
	 *            version to set. {@code null} unsets the entry.
	 * 
	 * @return this {@link ARAdminData}
	 */
	ARAdminData setPowerSARVersion(Version version);
}
