/* Stand-in for Sphinx: org.eclipse.sphinx.emf.util.EcoreResourceUtil, the options for saving resources. */
package org.eclipse.sphinx.emf.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.ecore.xmi.XMLResource;

/**
 * Options of EMF resources.
 */
public final class EcoreResourceUtil {

	private EcoreResourceUtil() {
	}

	/**
	 * @return new save options: UTF-8 encoding
	 */
	public static Map<Object, Object> getDefaultSaveOptions() {
		Map<Object, Object> options = new HashMap<Object, Object>();
		options.put(XMLResource.OPTION_ENCODING, "UTF-8");
		return options;
	}
}
