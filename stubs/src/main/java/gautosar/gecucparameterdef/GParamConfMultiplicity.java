/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GParamConfMultiplicity. */
package gautosar.gecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * The release-independent interface GParamConfMultiplicity.
 */
public interface GParamConfMultiplicity extends GARObject {
	default String gGetLowerMultiplicityAsString() { return text(value(this, "lowerMultiplicity")); }
	default String gGetUpperMultiplicityAsString() { return text(value(this, "upperMultiplicity")); }
	/** True when the upper multiplicity is infinite (its formula text is "true" or "1"). */
	default Boolean gGetUpperMultiplicityInfinite() { String s = text(value(this, "upperMultiplicityInfinite")); return "true".equalsIgnoreCase(s) || "1".equals(s); }
}
