/* Stand-in for Artop AAL: org.artop.aal.common.metamodel.AutosarMetaModelVersionData, the version of an AUTOSAR release. */
package org.artop.aal.common.metamodel;

/**
 * Major, minor and revision number of an AUTOSAR release.
 */
public class AutosarMetaModelVersionData {

	private final int major;
	private final int minor;
	private final int revision;

	public AutosarMetaModelVersionData(int major, int minor, int revision) {
		this.major = major;
		this.minor = minor;
		this.revision = revision;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getRevision() {
		return revision;
	}
}
