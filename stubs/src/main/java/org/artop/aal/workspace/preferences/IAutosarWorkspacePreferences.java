/* Stand-in for Artop AAL: org.artop.aal.workspace.preferences.IAutosarWorkspacePreferences, a project's AUTOSAR release. */
package org.artop.aal.workspace.preferences;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;

import autosar40.util.Autosar40ReleaseDescriptor;

/**
 * The AUTOSAR preferences of the projects.
 */
public interface IAutosarWorkspacePreferences {

	/**
	 * The project's AUTOSAR release: the release name under the key <code>autosarRelease</code> in the project's
	 * <code>.settings/org.artop.aal.workspace.prefs</code> (e.g. <code>autosarRelease=AUTOSAR 4.2.2</code>), by default
	 * the newest 4.x release.
	 */
	ReleasePreference AUTOSAR_RELEASE = new ReleasePreference();

	/**
	 * A project preference naming an AUTOSAR release.
	 */
	final class ReleasePreference {

		static final String FILE = ".settings/org.artop.aal.workspace.prefs";
		static final String KEY = "autosarRelease";

		ReleasePreference() {
		}

		/**
		 * @return the project's release; the default for a project without the preference, and (logged) for an
		 *         unknown name
		 */
		public AutosarReleaseDescriptor get(IProject project) {
			IFile file = project == null ? null : project.getFile(FILE);
			if (file != null && file.exists()) {
				Properties preferences = new Properties();
				try (InputStream in = file.getContents()) {
					preferences.load(in);
				} catch (IOException | CoreException e) {
					Logger.getLogger(IAutosarWorkspacePreferences.class.getName()).log(Level.WARNING,
							"Cannot read " + file.getFullPath(), e);
				}
				String name = preferences.getProperty(KEY);
				if (name != null) {
					AutosarReleaseDescriptor release = Autosar40ReleaseDescriptor.getRelease(name.trim());
					if (release != null) {
						return release;
					}
					Logger.getLogger(IAutosarWorkspacePreferences.class.getName()).warning(
							"Unknown AUTOSAR release '" + name + "' in " + file.getFullPath() + ", using "
									+ Autosar40ReleaseDescriptor.INSTANCE.getName());
				}
			}
			return Autosar40ReleaseDescriptor.INSTANCE;
		}
	}
}
