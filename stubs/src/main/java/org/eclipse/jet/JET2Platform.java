/* Stand-in for M2T JET2 (org.eclipse.jet, not served): JET2Platform.runTransformOnObject. */
package org.eclipse.jet;

import java.util.Map;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;

/**
 * Runs JET2 transformations. A plug-in contributes one under the extension point
 * <code>org.eclipse.jet.transform</code> as
 * <code>&lt;transform startTemplate="templates/main.jet" templateLoaderClass="a.b.Loader"/&gt;</code>,
 * the loader being a {@link JET2TemplateLoader}; running it runs the start template.
 */
public final class JET2Platform {

	private static final String PLUGIN_ID = "org.eclipse.jet";
	private static final String TRANSFORM_POINT = PLUGIN_ID + ".transform";

	private JET2Platform() {
	}

	/**
	 * Runs the start template of the transformation that the plug-in contributes, on the source.
	 *
	 * @param id the id of the plug-in contributing the transformation
	 * @param source the source model
	 * @param variables the variables of the context, may be null
	 * @param monitor the progress monitor, may be null
	 * @return OK, or an error telling that there is no such transformation or why it failed
	 */
	public static IStatus runTransformOnObject(String id, Object source, Map<String, ?> variables, IProgressMonitor monitor) {
		IConfigurationElement transform = findTransform(id);
		if (transform == null) {
			return new Status(IStatus.ERROR, PLUGIN_ID, "No JET transformation is contributed by plug-in " + id);
		}
		if (monitor != null) {
			monitor.beginTask("Running JET transformation " + id, 1);
		}
		try {
			String startTemplate = transform.getAttribute("startTemplate");
			JET2TemplateLoader loader = (JET2TemplateLoader) transform.createExecutableExtension("templateLoaderClass");
			JET2Template template = loader.getTemplate(startTemplate);
			if (template == null) {
				return new Status(IStatus.ERROR, PLUGIN_ID, "The JET transformation " + id + " has no template " + startTemplate);
			}
			template.generate(new JET2Context(source, variables), new BodyContentWriter());
			return Status.OK_STATUS;
		} catch (CoreException | RuntimeException e) {
			return new Status(IStatus.ERROR, PLUGIN_ID, "The JET transformation " + id + " failed: " + e.getMessage(), e);
		} finally {
			if (monitor != null) {
				monitor.done();
			}
		}
	}

	/**
	 * @return the first <code>transform</code> element the plug-in contributes, or null
	 */
	private static IConfigurationElement findTransform(String id) {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return null;
		}
		// Without a declaration of the point, the contributions to it are found by their contributor.
		IExtensionPoint point = registry.getExtensionPoint(TRANSFORM_POINT);
		IExtension[] extensions = point != null ? point.getExtensions()
				: registry.getExtensions(ContributorFactorySimple.createContributor(id));
		for (IExtension extension : extensions) {
			if (TRANSFORM_POINT.equals(extension.getExtensionPointUniqueIdentifier()) && id.equals(extension.getNamespaceIdentifier())) {
				for (IConfigurationElement element : extension.getConfigurationElements()) {
					if ("transform".equals(element.getName())) {
						return element;
					}
				}
			}
		}
		return null;
	}
}
