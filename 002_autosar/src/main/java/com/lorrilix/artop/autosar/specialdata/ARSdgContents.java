package com.lorrilix.artop.autosar.specialdata;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.List;

/**
 * <em><b>Special Data Group Contents</b></em>.
 * <p>
 * Helper interface that is used as kind of an artificial wrapper of a {@link GSDGCONTENTS} class.
 * 
 */
public interface ARSdgContents extends ARSpecialDataType {

	/**
	 * Add an {@link ARSd} to this {@link ARSdgContents}.
	 * 
	 * @return this {@link ARSdgContents}
	 */
	ARSdgContents addSd(ARSd sd);

	/**
	 * Add an {@link ARSd} to this {@link ARSdgContents}.
	 * 
	 * @return the newly created {@link ARSd}
	 */
	ARSd addSd(String gid);

	/**
	 * Removes from this {@link ARSdgContents} the {@link ARSd}s with the given <code>gid</code>.
	 * 
	 * @param gid
	 *            the <code>gid</code> of the {@link ARSd}s that should be removed.
	 * 
	 * @return {@code true} if at least one {@link ARSd} could be found that matches the given
	 *         <code>gid</code> {@code false} otherwise.
	 */
	boolean removeSds(String gid);

	/**
	 * Removes the given {@link ARSd} from this {@link ARSdgContents}.
	 * 
	 * @param sd
	 *            the {@link ARSd} that should be removed.
	 * 
	 * @return {@code true} if given {@link ARSd} could be found, {@code false} otherwise.
	 */
	boolean removeSd(ARSd sd);

	/**
	 * Return all {@link ARSd}s contained within this {@link ARSdgContents}.
	 * 
	 * @return a list of {@link ARSd}s.
	 */
	List<ARSd> getSds();

	/**
	 * Return all {@link ARSd}s related to the given <code>gid</code> within this {@link ARSdgContents}.
	 * 
	 * @param gid
	 *            the gid of the {@link ARSd}s that should be returned.
	 * 
	 * @return a list of {@link ARSd}s.
	 */
	List<ARSd> getSds(String gid);

	/**
	 * Return a single {@link ARSd} related to the given <code>gid</code>.
	 * 
	 * @param gid
	 *            the gid of the {@link ARSd} that should be returned.
	 * 
	 * @return the retrieved {@link ARSd} or {@code null} if no {@link ARSd} related to the given {@code gid}
	 *         could be resolved.
	 */
	ARSd getSingleSd(String gid);

	/**
	 * Add an {@link ARSdg} to this {@link ARSdgContents}.
	 * 
	 * @return this {@link ARSdgContents}
	 */
	ARSdgContents addSdg(ARSdg sdg);

	/**
	 * Add an {@link ARSdg} to this {@link ARSdgContents}.
	 * 
	 * @return the newly created {@link ARSdg}
	 */
	ARSdg addSdg(String gid);

	/**
	 * Removes from this {@link ARSdgContents} the {@link ARSdg}s with the given <code>gid</code>.
	 * 
	 * @param gid
	 *            the <code>gid</code> of the {@link ARSdg}s that should be removed.
	 * 
	 * @return {@code true} if at least one {@link ARSdg} could be found that matches the given
	 *         <code>gid</code> {@code false} otherwise.
	 */
	boolean removeSdgs(String gid);

	/**
	 * Removes the given {@link ARSdg} from this {@link ARSdgContents}.
	 * 
	 * @param sdg
	 *            the {@link ARSdg} that should be removed.
	 * 
	 * @return {@code true} if given {@link ARSdg} could be found, {@code false} otherwise.
	 */
	boolean removeSdg(ARSdg sdg);

	/**
	 * Return all {@link ARSdg}s contained within this {@link ARSdgContents}.
	 * 
	 * @return a list of {@link ARSdg}s.
	 */
	List<ARSdg> getSdgs();

	/**
	 * Return all {@link ARSdg}s related to the given <code>gid</code> within this {@link ARSdgContents}.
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
	 * @return the retrieved {@link ARSdg} or {@code null} if no {@link ARSdg} related to the given {@code gid}
	 *         could be resolved.
	 */
	ARSdg getSingleSdg(String gid);

	/**
	 * Return all {@link GReferrable}s of type <code><T></code> that are contained within the
	 * {@link ARSdgContents}.
	 * 
	 * @return a list of {@link GReferrable}s of type <code><T></code>.
	 */
	<T extends GReferrable> List<T> getReferrables();

	/**
	 * Return a single {@link GReferrable} of type <code><T></code> that is contained within the
	 * {@link ARSdgContents}.
	 * 
	 * @return the retrieved {@link GReferrable} or {@code null}.
	 */
	<T extends GReferrable> T getSingleReferrable();

	/**
	 * Add a {@link GReferrable} to this {@link ARSdgContents}.
	 * 
	 * @return this {@link ARSdgContents}
	 */
	ARSdgContents addReferrable(GReferrable referrable);

	/**
	 * Add all {@link GReferrable}s to this {@link ARSdgContents}.
	 * <p>
	 * Uses {@link ARSdgContents#addReferrable(GReferrable)} for itself.
	 * 
	 * @return this {@link ARSdgContents}
	 */
	ARSdgContents addReferrables(List<GReferrable> referrables);

	/**
	 * Removes the given {@link GReferrable} from this {@link ARSdgContents}.
	 * 
	 * @param referrable
	 *            the {@link GReferrable} that should be removed.
	 * 
	 * @return {@code true} if given {@link GReferrable} could be found, {@code false} otherwise.
	 */
	boolean removeReferrable(GReferrable referrable);
}
