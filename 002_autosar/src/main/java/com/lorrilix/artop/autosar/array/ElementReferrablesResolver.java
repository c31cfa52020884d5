package com.lorrilix.artop.autosar.array;

/**
 * Interface for resolver during {@link Element} generation.
 */
public interface ElementReferrablesResolver {

	/**
	 * Called for each leaf element, once for the role and once for each of its descendant roles,
	 * to attach referrables.
	 */
	void resolve(Element element, Role role);

}
