/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GFloatParamDef. */
package gautosar.gecucparameterdef;

/**
 * The release-independent interface GFloatParamDef.
 */
public interface GFloatParamDef extends GConfigParameter {
}
