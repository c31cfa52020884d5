/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GIntegerParamDef. */
package gautosar.gecucparameterdef;

/**
 * The release-independent interface GIntegerParamDef.
 */
public interface GIntegerParamDef extends GConfigParameter {
}
