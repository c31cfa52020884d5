package com.lorrilix.artop.autosar.specialdata;

/**
 * A version as written in the revision label of a doc revision, e.g. "4.4.0".
 */
public class Version {

	private final String version;

	public Version(String version) {
		this.version = version;
	}

	public String getVersionAsString() {
		return version;
	}

}
