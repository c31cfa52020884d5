/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.gecucdescription.GInstanceReferenceValue. */
package gautosar.gecucdescription;

/**
 * The release-independent interface GInstanceReferenceValue.
 */
public interface GInstanceReferenceValue extends GConfigReferenceValue {
}
