/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucConfigurationVariantEnum. */
package autosar40.ecucparameterdef;

import org.eclipse.emf.common.util.Enumerator;

/**
 * An AUTOSAR enumeration; {@link #getLiteral()} is its XML form.
 */
public enum EcucConfigurationVariantEnum implements Enumerator {
	PRECONFIGURED_CONFIGURATION("PRECONFIGURED-CONFIGURATION"),
	RECOMMENDED_CONFIGURATION("RECOMMENDED-CONFIGURATION"),
	VARIANT_LINK_TIME("VARIANT-LINK-TIME"),
	VARIANT_POST_BUILD("VARIANT-POST-BUILD"),
	VARIANT_PRE_COMPILE("VARIANT-PRE-COMPILE"),
	VARIANT_POST_BUILD_LOADABLE("VARIANT-POST-BUILD-LOADABLE"),
	VARIANT_POST_BUILD_SELECTABLE("VARIANT-POST-BUILD-SELECTABLE");

	private final String literal;

	EcucConfigurationVariantEnum(String literal) {
		this.literal = literal;
	}

	@Override
	public int getValue() {
		return ordinal();
	}

	@Override
	public String getName() {
		return name();
	}

	@Override
	public String getLiteral() {
		return literal;
	}

	@Override
	public String toString() {
		return literal;
	}
}
