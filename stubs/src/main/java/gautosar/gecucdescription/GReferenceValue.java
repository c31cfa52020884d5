/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucdescription.GReferenceValue. */
package gautosar.gecucdescription;

/**
 * The release-independent interface GReferenceValue.
 */
public interface GReferenceValue extends GConfigReferenceValue {
}
