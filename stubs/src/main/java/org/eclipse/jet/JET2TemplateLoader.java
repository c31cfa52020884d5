/* Stand-in for M2T JET2 (org.eclipse.jet, not served): JET2TemplateLoader. */
package org.eclipse.jet;

/**
 * Maps the template paths of a transformation to its compiled templates; named by the
 * <code>templateLoaderClass</code> of a transformation's <code>transform</code> element.
 */
public interface JET2TemplateLoader {

	/**
	 * @param templatePath a template path of the transformation, e.g. "templates/main.jet"
	 * @return the template, or null when the path is unknown
	 */
	JET2Template getTemplate(String templatePath);
}
