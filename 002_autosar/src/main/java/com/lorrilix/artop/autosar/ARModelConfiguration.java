package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.cache.ARCache;
import com.lorrilix.artop.autosar.cache.ARCacheManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * A configuration for AR models driven by a property file name
 * {@link #propertyFileName}. Configuration parameters, when available, can be
 * read using getter methods (for example {@link #isCachingEnabled()}, which
 * retrieves a property named "enableCaching"). Default properties are read
 * from the class path and overridden by a custom property file searched in:
 * <ol>
 * <li>the project,</li>
 * <li>or the root directory of the workspace,</li>
 * <li>or the parent directory of the workspace root,</li>
 * <li>or the working directory (user.dir),</li>
 * <li>or the user home directory (user.home).</li>
 * </ol>
 *
 * @see ARModel#getARModelConfiguration()
 */
public class ARModelConfiguration {

	private static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar"); //$NON-NLS-1$

	/**
	 * The same name is used for the default resource on the class path and for the custom file
	 * searched on disk.
	 */
	private static String propertyFileName = "armodel.properties"; //$NON-NLS-1$

	private Properties arModelProperties;

	private final IProject project;

	/**
	 * Without a project, the search for the custom file starts at the workspace root.
	 */
	public ARModelConfiguration() {
		this(null);
	}

	ARModelConfiguration(IProject project) {
		this.project = project;
		// Properties are read once here, so later edits to either file are not seen by this
		// instance.
		readARModelProperties();
	}

	/**
	 * Read configuration properties in custom property file (
	 * {@link #propertyFileName}) of AR model, on top of the default properties
	 * read from the class path.
	 * 
	 * @see #getCustomPropertiesFile()
	 */
	private void readARModelProperties() {

		// Read embedded default properties
		arModelProperties = readDefaultProperties();

		// Read custom properties file
		File propertyFile = getCustomPropertiesFile();

		// Read and override default properties with given properties in custom
		// properties file
		if (propertyFile.exists()) {
			// Properties.load adds to the defaults already held: keys in the custom file replace
			// defaults, and the other defaults stay.
			InputStream input = null;
			try {
				URL propertyFileURL = propertyFile.toURI().toURL();
				logger.log(Level.FINE, "Reading ARModelConfiguration from " + propertyFileURL.toString()); //$NON-NLS-1$
				input = propertyFileURL.openStream();
				arModelProperties.load(input);
			} catch (Exception ex) {
				// A read failure is only logged, so construction does not fail because of the
				// custom file.
				logger.log(Level.WARNING, "Cannot read default ARModelConfiguration", ex); //$NON-NLS-1$
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException ex) {
						@SuppressWarnings("nls")
						String msg = "Error closing default property file " + propertyFile.getAbsolutePath();
						logger.log(Level.WARNING, msg, ex);
					}
				}
			}
		}
	}

	/**
	 * Returns a {@link File} for the AR model custom property. Search for this
	 * file in:
	 * <ol>
	 * <li>File {@link #propertyFileName} file in project if it is not null and
	 * file exists</li>
	 * <li>Else, search the file propertyFileName in the root of the
	 * workspace</li>
	 * <li>Else, if file does not exists, search file propertyFileName in the
	 * parent root of the workspace</li>
	 * <li>Else, if file does not exists, search file propertyFileName in the
	 * working directory</li>
	 * <li>Else, if file does not exists, search file propertyFileName in user
	 * home directory</li>
	 * <li>Else, return file anyway</li>
	 * </ol>
	 * 
	 * @return the AR model custom property file
	 */
	private File getCustomPropertiesFile() {
		File propertyFile = null;
		IWorkspaceRoot root = null;
		if (project != null) {
			propertyFile = getFileInProject();
			root = project.getWorkspace().getRoot();
		} else {
			root = ResourcesPlugin.getWorkspace().getRoot();
		}

		// Falls back to the workspace root when there is no project or the project search found no
		// file.
		if (propertyFile == null || !propertyFile.exists()) {
			propertyFile = getFile(root);
		}

		if (!propertyFile.exists()) {
			try {
				// This is the parent directory of the workspace root location. If the canonical
				// path cannot be computed, the previous candidate is kept and the search goes on.
				String parent = new File(root.getLocationURI()).getParentFile().getCanonicalPath();
				propertyFile = getFile(parent);
			} catch (IOException ex) {
				logger.log(Level.WARNING, "Cannot read ARModelConfiguration", ex); //$NON-NLS-1$
			}
		}
		if (!propertyFile.exists()) {
			// Each step replaces the candidate only while it is missing, so the first existing
			// file in search order wins. The last candidate is returned even when it does not
			// exist, and the caller checks exists().
			propertyFile = getFile(System.getProperty("user.dir")); //$NON-NLS-1$
		}
		if (!propertyFile.exists()) {
			propertyFile = getFile(System.getProperty("user.home")); //$NON-NLS-1$
		}

		return propertyFile;
	}

	/**
	 * Returns the first file named propertyFileName met while visiting the project, or null when
	 * there is none. Inaccessible resources are not matched. A CoreException from the visit is
	 * rethrown as ARException.
	 */
	private File getFileInProject() {
		final List<File> results = new ArrayList<File>();
		IResourceVisitor visitor = new IResourceVisitor() {
			public boolean visit(IResource resource) throws CoreException {
				boolean visitMembers = true;
				if (resource.isAccessible()) {
					if (resource instanceof IFile && propertyFileName.equals(resource.getName())) {
						results.add(resource.getLocation().toFile());
						visitMembers = false;
					}
				}

				return visitMembers;
			}
		};
		try {
			project.accept(visitor);
		} catch (CoreException e) {
			throw new ARException(e);
		}
		File file = null;
		if (!results.isEmpty()) {
			file = results.get(0);
		}
		return file;
	}

	/**
	 * Reads default properties from the class path
	 * 
	 * @return Default property set
	 */
	private Properties readDefaultProperties() {
		InputStream input = null;
		// The resource name is absolute and is looked up through the class loader of
		// ARCacheManager. If the resource is absent, url is null and openStream throws; an empty
		// Properties is then returned after a warning.
		URL url = ARCacheManager.class.getResource("/" + propertyFileName); //$NON-NLS-1$
		Properties properties = new Properties();
		try {
			input = url.openStream();
			properties.load(input);
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Cannot read default ARModelConfiguration", ex); //$NON-NLS-1$
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ex) {
					@SuppressWarnings("nls")
					String msg = "Error closing default property file " + url.toString();
					logger.log(Level.WARNING, msg, ex);
				}
			}
		}
		return properties;
	}

	/**
	 * @param root
	 *            Search for file in root directory
	 * @return file for AR model in root directory
	 */
	private File getFile(IContainer root) {
		String workspace = ""; //$NON-NLS-1$
		try {
			// The location URI is converted to a decoded file system path to build the file.
			workspace = new File(root.getLocationURI()).getPath();
		} catch (Exception ex) {
			@SuppressWarnings("nls")
			String msg = "Cannot read ARModelConfiguration from project or workspace directory " + root;
			logger.log(Level.WARNING, msg, ex);
		}
		return getFile(workspace);
	}

	/**
	 * Example: "/home/u" gives /home/u/armodel.properties.
	 */
	private File getFile(String path) {
		// A missing path yields a file that does not exist
		if (path == null) {
			return new File(""); //$NON-NLS-1$
		}
		return new File(path + "/" + propertyFileName); //$NON-NLS-1$
	}

	public boolean getBooleanValue(Object value, boolean defaultValue) {
		// The raw property value must be a String or null. When ARUtil.createBoolean yields null,
		// defaultValue is returned.
		Boolean enableCaching = ARUtil.createBoolean((String) value);

		return enableCaching != null ? enableCaching : defaultValue;
	}

	public boolean isCachingEnabled() {
		// Caching stays off unless enableCaching is set.
		return getBooleanValue(arModelProperties.get("enableCaching"), false); //$NON-NLS-1$
	}

	public boolean isCacheEnabled(Class<? extends ARCache> cacheClazz) {
		String cacheClazzName = cacheClazz.getName();
		// The key is the cache class name plus ".enable", e.g. a.b.MyCache.enable. A cache counts
		// as enabled when the key is absent.
		return getBooleanValue(arModelProperties.get(cacheClazzName + ".enable"), true); //$NON-NLS-1$
	}

	public Properties getProperties() {
		return arModelProperties;
	}
}
