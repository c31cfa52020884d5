/* Stand-in for Artop AAL: org.artop.aal.common.util.AutosarObjectUtil, telling AUTOSAR objects. */
package org.artop.aal.common.util;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * Helpers on AUTOSAR objects.
 */
public final class AutosarObjectUtil {

	private AutosarObjectUtil() {
	}

	/**
	 * @return whether the object is an element of an AUTOSAR model
	 */
	public static boolean isArObject(Object object) {
		return object instanceof GARObject;
	}
}
