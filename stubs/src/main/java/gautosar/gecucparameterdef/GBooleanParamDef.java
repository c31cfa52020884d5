/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GBooleanParamDef. */
package gautosar.gecucparameterdef;

/**
 * The release-independent interface GBooleanParamDef.
 */
public interface GBooleanParamDef extends GConfigParameter {
}
