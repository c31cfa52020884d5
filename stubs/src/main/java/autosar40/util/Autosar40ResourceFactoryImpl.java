/* Stand-in of the .arxml serialization (Artop): autosar40.util.Autosar40ResourceFactoryImpl. */
package autosar40.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;

/**
 * Creates the {@link Autosar40ResourceImpl} of AUTOSAR 4 XML files.
 */
public class Autosar40ResourceFactoryImpl extends ResourceFactoryImpl {

	/** The file extension of AUTOSAR XML files. */
	public static final String EXTENSION = "arxml";

	@Override
	public Resource createResource(URI uri) {
		return new Autosar40ResourceImpl(uri);
	}

	/** Registers the factory for "*.arxml" in the global registry (once) and the AUTOSAR 4 packages in the package registry. */
	public static synchronized void register() {
		Autosar40Package.eINSTANCE.getClass();
		if (!(Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().get(EXTENSION) instanceof Autosar40ResourceFactoryImpl)) {
			Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(EXTENSION, new Autosar40ResourceFactoryImpl());
		}
	}
}
