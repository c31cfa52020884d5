/* Stand-in for Artop AAL: autosar40.util.Autosar40ReleaseDescriptor, the AUTOSAR 4.x releases. */
package autosar40.util;

import java.util.HashMap;
import java.util.Map;

import org.artop.aal.common.metamodel.AutosarMetaModelVersionData;
import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;

/**
 * The AUTOSAR 4.x releases, all of the one 4.x metamodel: they share the identifier
 * <code>org.artop.aal.autosar40</code> and differ in name and version data.
 */
public class Autosar40ReleaseDescriptor extends AutosarReleaseDescriptor {

	/** Name (after "AUTOSAR ") and version of each release; the last is the newest. */
	private static final String[][] RELEASES = { { "4.0.2", "4.0.2" }, { "4.0.3", "4.0.3" }, { "4.1.1", "4.1.1" },
			{ "4.1.2", "4.1.2" }, { "4.2.1", "4.2.1" }, { "4.2.2", "4.2.2" }, { "4.3.0", "4.3.0" }, { "00044", "4.3.1" },
			{ "00045", "4.3.1" }, { "00046", "4.4.0" }, { "00047", "4.4.0" }, { "00048", "4.5.0" }, { "00049", "4.6.0" } };

	private static final Map<String, Autosar40ReleaseDescriptor> BY_NAME = new HashMap<String, Autosar40ReleaseDescriptor>();

	/** The newest 4.x release. */
	public static final Autosar40ReleaseDescriptor INSTANCE;

	static {
		Autosar40ReleaseDescriptor release = null;
		for (String[] row : RELEASES) {
			String[] version = row[1].split("\\.");
			release = new Autosar40ReleaseDescriptor("AUTOSAR " + row[0], new AutosarMetaModelVersionData(
					Integer.parseInt(version[0]), Integer.parseInt(version[1]), Integer.parseInt(version[2])));
			BY_NAME.put(release.getName(), release);
		}
		INSTANCE = release;
	}

	private Autosar40ReleaseDescriptor(String name, AutosarMetaModelVersionData versionData) {
		super("org.artop.aal.autosar40", name, versionData, Autosar40Package.eINSTANCE);
	}

	/**
	 * @param name
	 *            a release name, such as <code>AUTOSAR 4.2.2</code> or <code>AUTOSAR 00046</code>
	 * @return the release of the name, or <code>null</code> for an unknown name
	 */
	public static Autosar40ReleaseDescriptor getRelease(String name) {
		return BY_NAME.get(name);
	}
}
