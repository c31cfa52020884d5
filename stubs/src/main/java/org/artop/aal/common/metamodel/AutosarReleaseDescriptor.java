/* Stand-in for Artop AAL: org.artop.aal.common.metamodel.AutosarReleaseDescriptor, the description of an AUTOSAR release. */
package org.artop.aal.common.metamodel;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.sphinx.emf.metamodel.IMetaModelDescriptor;

/**
 * An AUTOSAR release: identifier (<code>org.artop.aal.autosar</code> followed by the release family, shared by the
 * releases of a family), name (e.g. <code>AUTOSAR 4.2.2</code>), version data, root package and content type.
 */
public class AutosarReleaseDescriptor implements IMetaModelDescriptor {

	/** Any AUTOSAR release: its identifier is the prefix of every release's identifier. */
	public static final AutosarReleaseDescriptor INSTANCE = new AutosarReleaseDescriptor("org.artop.aal.autosar",
			"AUTOSAR", null, null);

	private final String identifier;
	private final String name;
	private final AutosarMetaModelVersionData versionData;
	private final EPackage rootEPackage;

	protected AutosarReleaseDescriptor(String identifier, String name, AutosarMetaModelVersionData versionData,
			EPackage rootEPackage) {
		this.identifier = identifier;
		this.name = name;
		this.versionData = versionData;
		this.rootEPackage = rootEPackage;
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public String getName() {
		return name;
	}

	public AutosarMetaModelVersionData getAutosarVersionData() {
		return versionData;
	}

	@Override
	public EPackage getRootEPackage() {
		return rootEPackage;
	}

	/**
	 * @return the content type of the release family's files: the identifier followed by <code>.arxml</code>
	 */
	@Override
	public String getDefaultContentTypeId() {
		return identifier + ".arxml";
	}
}
