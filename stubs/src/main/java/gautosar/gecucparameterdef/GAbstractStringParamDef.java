/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucparameterdef.GAbstractStringParamDef. */
package gautosar.gecucparameterdef;

/**
 * The release-independent interface GAbstractStringParamDef.
 */
public interface GAbstractStringParamDef extends GConfigParameter {
}
