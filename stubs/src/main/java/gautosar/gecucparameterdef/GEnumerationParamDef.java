/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GEnumerationParamDef. */
package gautosar.gecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import org.eclipse.emf.common.util.EList;

/**
 * The release-independent interface GEnumerationParamDef.
 */
public interface GEnumerationParamDef extends GConfigParameter {
	default EList<GEnumerationLiteralDef> gGetLiterals() { return list(this, "literals"); }
}
