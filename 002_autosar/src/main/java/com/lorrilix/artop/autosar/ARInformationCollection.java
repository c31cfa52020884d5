/*
 * Maps the name of the wrapped AUTOSAR release descriptor to a classic platform version, an
 * adaptive platform version and a schema-file locator. All three lookups use three static
 * read-only maps that the static initializer fills once, keyed by the same release names. A name
 * that is not in a map gives AR_UNKNOWN for the enums and null for schema info. SchemaFileInfo
 * resolves XSD URLs by trying one fixed bundle first and then a bundle whose name is built from
 * the digits of the identifier.
 */
package com.lorrilix.artop.autosar;

import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * This class provides compatibility levels for different Autosar Platforms.
 * 
 *
 */
public class ARInformationCollection {

	/**
	 * The comparison methods rely on compareTo, which follows declaration order, so constants must
	 * stay in release order with AR_UNKNOWN first; for example, AR_4_4_0.gt(AR_4_3_1) is true
	 * because ordinal 9 is greater than 8, and AR_UNKNOWN is lower than every known version.
	 */
	public enum ClassicPlatformVersion
	 
	{
	    AR_UNKNOWN,
		AR_4_0_2, 
		AR_4_0_3, 
		AR_4_1_1, 
		AR_4_1_2, 
		AR_4_2_1,
		AR_4_2_2,
		AR_4_3_0,
		AR_4_3_1,
		AR_4_4_0,
		AR_4_5_0,
		AR_4_6_0;

		/**
		 * Strict ordering by declaration position; passing null throws NullPointerException from
		 * Enum.compareTo, as do the other three methods.
		 */
		public boolean gt(ClassicPlatformVersion toBeCompared) {
			if (this.compareTo(toBeCompared) > 0) {
				return true;
			}
			return false;
		}
		public boolean lt(ClassicPlatformVersion toBeCompared) {
			if (this.compareTo(toBeCompared) < 0) {
				return true;
			}
			return false;
		}
		public boolean gte(ClassicPlatformVersion toBeCompared) {
			if (this.compareTo(toBeCompared) >= 0) {
				return true;
			}
			return false;
		}
		public boolean lte(ClassicPlatformVersion toBeCompared) {
			if (this.compareTo(toBeCompared) <= 0) {
				return true;
			}
			return false;
		}
	
	}
	
	/**
	 * The same ordinal rule applies here: R17_10 (ordinal 1) is lower than R20_11 (ordinal 6), and
	 * AR_UNKNOWN sorts below all releases.
	 */
	public enum AdaptivePlatformVersion
	 
	{
	    AR_UNKNOWN,
		R17_10,
		R18_03,
		R18_10,
		R19_03,
		R19_11,
		R20_11;
		
		public boolean gt(AdaptivePlatformVersion toBeCompared) {
			if (this.compareTo(toBeCompared) > 0) {
				return true;
			}
			return false;
		}
		public boolean lt(AdaptivePlatformVersion toBeCompared) {
			if (this.compareTo(toBeCompared) < 0) {
				return true;
			}
			return false;
		}
		public boolean gte(AdaptivePlatformVersion toBeCompared) {
			if (this.compareTo(toBeCompared) >= 0) {
				return true;
			}
			return false;
		}
		public boolean lte(AdaptivePlatformVersion toBeCompared) {
			if (this.compareTo(toBeCompared) <= 0) {
				return true;
			}
			return false;
		}
	}
	
	/**
	 * Keyed by release descriptor names such as "AUTOSAR 4.0.2"; only names that start with
	 * "AUTOSAR 000" also appear in the adaptive map.
	 */
	private static final Map<String, ClassicPlatformVersion> classicPlatformVersions;
	private static final Map<String, AdaptivePlatformVersion> adaptivePlatformVersions;
	
	public static class SchemaFileInfo {
		
		private static final String BUNDLE_NAME = "org.artop.aal.autosar";
		private static final String BUNDLE_NAME_40 = "org.artop.aal.autosar40";
		private final String identifier;
		private final Bundle bundle;
		
		public SchemaFileInfo(String identifier) {
			this.identifier = identifier;
			// The fixed bundle is resolved once per instance, which happens for every entry while
			// the static initializer runs.
			this.bundle = Platform.getBundle(BUNDLE_NAME_40);
		}
		public URL getSchemaFile() {
			URL result = getResourceByNameCaseInsensitive(bundle, "/model/AUTOSAR_%s.xsd", identifier);
			if (result == null) {
				Bundle versionSpecificBundle = getVersionSpecificBundle(identifier);
				if (versionSpecificBundle != null) {
					result = getResourceByNameCaseInsensitive(versionSpecificBundle, "/model/AUTOSAR_%s.xsd", identifier);
				}
			}
			return result;
		}

		private Bundle getVersionSpecificBundle(String identifier){
			// Strips every non-digit character from the identifier, so "4-0-2" becomes "402" and
			// the name becomes the BUNDLE_NAME prefix followed by 402, while "00044" stays
			// "00044".
			return Platform.getBundle(BUNDLE_NAME + identifier.replaceAll("\\D", ""));
		}

		private URL getResourceByNameCaseInsensitive(Bundle bundle, String path, String identifier) {
			// Tries the path as written, for example "/model/AUTOSAR_4-0-2.xsd", then retries with
			// the pattern lowercased before formatting, giving "/model/autosar_4-0-2.xsd"; it
			// returns null when both entries are absent.
			URL result = bundle.getEntry(String.format(path, identifier));
			if (result == null) {
				result = bundle.getEntry(String.format(path.toLowerCase(), identifier));
			}
			return result;
		}
		
		public URL getStrictSchemaFile() {
			URL result = getResourceByNameCaseInsensitive(bundle, "/model/AUTOSAR_%s_STRICT_COMPACT.xsd", identifier);
			if (result == null) {
				Bundle versionSpecificBundle = getVersionSpecificBundle(identifier);
				if (versionSpecificBundle != null) {
					result = getResourceByNameCaseInsensitive(versionSpecificBundle, "/model/AUTOSAR_%s_STRICT_COMPACT.xsd", identifier);
				}
			}
			return result;
		}
		
		public URL getStandardSchemaFile() {
			// The pattern has no %s, so String.format ignores the identifier and the lowercased
			// fallback is "/model/xml.xsd".
			URL result = getResourceByNameCaseInsensitive(bundle, "/model/XML.xsd", identifier);
			if (result == null) {
				Bundle versionSpecificBundle = getVersionSpecificBundle(identifier);
				if (versionSpecificBundle != null) {
					result = getResourceByNameCaseInsensitive(versionSpecificBundle, "/model/XML.xsd", identifier);
				}
			}
			return result;
		}
	}
	private static final Map<String, SchemaFileInfo> schemaFilesInfo;

	static {
		Map<String, ClassicPlatformVersion> classic = new HashMap<String, ClassicPlatformVersion>();
		Map<String, AdaptivePlatformVersion> adaptive = new HashMap<String, AdaptivePlatformVersion>();
		Map<String, SchemaFileInfo> schema = new HashMap<String, SchemaFileInfo>();
		
		classic.put("AUTOSAR 4.0.2", ClassicPlatformVersion.AR_4_0_2);
		schema.put("AUTOSAR 4.0.2", new SchemaFileInfo("4-0-2"));
		classic.put("AUTOSAR 4.0.3", ClassicPlatformVersion.AR_4_0_3);
		schema.put("AUTOSAR 4.0.3", new SchemaFileInfo("4-0-3"));
		classic.put("AUTOSAR 4.1.1", ClassicPlatformVersion.AR_4_1_1);
		schema.put("AUTOSAR 4.1.1", new SchemaFileInfo("4-1-1"));
		classic.put("AUTOSAR 4.1.2", ClassicPlatformVersion.AR_4_1_2);
		schema.put("AUTOSAR 4.1.2", new SchemaFileInfo("4-1-2"));
		classic.put("AUTOSAR 4.2.1", ClassicPlatformVersion.AR_4_2_1);
		schema.put("AUTOSAR 4.2.1", new SchemaFileInfo("4-2-1"));
		classic.put("AUTOSAR 4.2.2", ClassicPlatformVersion.AR_4_2_2);
		schema.put("AUTOSAR 4.2.2", new SchemaFileInfo("4-2-2"));
		classic.put("AUTOSAR 4.3.0", ClassicPlatformVersion.AR_4_3_0);
		schema.put("AUTOSAR 4.3.0", new SchemaFileInfo("4-3-0"));
		// Two names can map to the same classic version: 00044 and 00045 both map to AR_4_3_1, and
		// 00046 and 00047 both map to AR_4_4_0; each adaptive version has exactly one name.
		classic.put("AUTOSAR 00044", ClassicPlatformVersion.AR_4_3_1);   // R17-10
		adaptive.put("AUTOSAR 00044", AdaptivePlatformVersion.R17_10);
		schema.put("AUTOSAR 00044", new SchemaFileInfo("00044"));
		classic.put("AUTOSAR 00045", ClassicPlatformVersion.AR_4_3_1);   // R18-03
		adaptive.put("AUTOSAR 00045", AdaptivePlatformVersion.R18_03);
		schema.put("AUTOSAR 00045", new SchemaFileInfo("00045"));
		classic.put("AUTOSAR 00046", ClassicPlatformVersion.AR_4_4_0);   // R18-10
		adaptive.put("AUTOSAR 00046", AdaptivePlatformVersion.R18_10);
		schema.put("AUTOSAR 00046", new SchemaFileInfo("00046"));
		classic.put("AUTOSAR 00047", ClassicPlatformVersion.AR_4_4_0);   // R19-03
		adaptive.put("AUTOSAR 00047", AdaptivePlatformVersion.R19_03);
		schema.put("AUTOSAR 00047", new SchemaFileInfo("00047"));
		classic.put("AUTOSAR 00048", ClassicPlatformVersion.AR_4_5_0);   // R19-11
		adaptive.put("AUTOSAR 00048", AdaptivePlatformVersion.R19_11);
		schema.put("AUTOSAR 00048", new SchemaFileInfo("00048"));
		classic.put("AUTOSAR 00049", ClassicPlatformVersion.AR_4_6_0);   // R20-11
		adaptive.put("AUTOSAR 00049", AdaptivePlatformVersion.R20_11);
		schema.put("AUTOSAR 00049", new SchemaFileInfo("00049"));
		
		// Only the wrapped views are published, so the maps cannot be changed after class
		// initialization.
		classicPlatformVersions = Collections.unmodifiableMap(classic);
		adaptivePlatformVersions = Collections.unmodifiableMap(adaptive);
		schemaFilesInfo = Collections.unmodifiableMap(schema);
	}

	private final AutosarReleaseDescriptor autosarReleaseDescriptor;

	public ARInformationCollection(AutosarReleaseDescriptor autosarReleaseDescriptor) {
		this.autosarReleaseDescriptor = autosarReleaseDescriptor;
	}

	public ClassicPlatformVersion getClassicPlatformVersion() {
		// The name is read on every call, so the result always follows the descriptor's current
		// name.
		String autosarRelease = autosarReleaseDescriptor.getName();

		ClassicPlatformVersion returnValue = classicPlatformVersions.get(autosarRelease);
		// A name that was never put in the map, including null, falls back to AR_UNKNOWN instead
		// of returning null.
		if (returnValue == null) {
			returnValue = ClassicPlatformVersion.AR_UNKNOWN;
		}
		return returnValue;
	}
	
	public AdaptivePlatformVersion getAdaptivePlatformVersion() {
		String autosarRelease = autosarReleaseDescriptor.getName();

		AdaptivePlatformVersion returnValue = adaptivePlatformVersions.get(autosarRelease);
		if (returnValue == null) {
			returnValue = AdaptivePlatformVersion.AR_UNKNOWN;
		}
		return returnValue;
	}
	

	public SchemaFileInfo getSchemaFileInfo() {
		String autosarRelease = autosarReleaseDescriptor.getName();
		// Unlike the enum getters, this returns null for a name that is not in the map.
		return schemaFilesInfo.get(autosarRelease);
	}
	
	/**
	 * Does a reverse lookup from version to release name to schema info; AR_UNKNOWN and null are
	 * never map values, so they give null.
	 */
	public SchemaFileInfo getSchemaFileInfo(ClassicPlatformVersion version) {
		SchemaFileInfo schemaFileInfo = null;
		String autosarRelease = null;
		// HashMap iteration order is not specified, so for AR_4_3_1 or AR_4_4_0, which each have
		// two names, the schema info of either name may be returned.
		for (Map.Entry<String, ClassicPlatformVersion> versions : classicPlatformVersions.entrySet()) {
			if (versions.getValue() == version) {
				autosarRelease = versions.getKey();
				break;
			}
		}
		
		if (null != autosarRelease) {
			schemaFileInfo = schemaFilesInfo.get(autosarRelease);
		}
		return schemaFileInfo;
	}

}
