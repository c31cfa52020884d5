/* Stand-in for the AUTOSAR metamodel (Artop): the shared base class of its objects, gautosar.util.ARObjectImpl. */
package gautosar.util;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

/**
 * Base of every metamodel object: an EObject whose features are those of its EClass (set by the package factory).
 * The typed accessors of the interfaces are default methods that read and write these features by name through the
 * static helpers below.
 */
public class ARObjectImpl extends DynamicEObjectImpl {

	/** The value of the named feature. */
	@SuppressWarnings("unchecked")
	public static <T> T value(EObject object, String feature) {
		return (T) object.eGet(feature(object, feature));
	}

	/** The list of the named many-valued feature. */
	@SuppressWarnings("unchecked")
	public static <T> EList<T> list(EObject object, String feature) {
		return (EList<T>) object.eGet(feature(object, feature));
	}

	/** Sets the named feature. */
	public static void set(EObject object, String feature, Object value) {
		object.eSet(feature(object, feature), value);
	}

	/** Whether the named feature is set. */
	public static boolean isSet(EObject object, String feature) {
		return object.eIsSet(feature(object, feature));
	}

	/** Unsets the named feature. */
	public static void unset(EObject object, String feature) {
		object.eUnset(feature(object, feature));
	}

	private static EStructuralFeature feature(EObject object, String name) {
		EStructuralFeature feature = object.eClass().getEStructuralFeature(name);
		if (feature == null) {
			throw new IllegalArgumentException(object.eClass().getName() + " has no feature '" + name + "'");
		}
		return feature;
	}

	/** The text entries of a formula's feature map "mixed", joined; empty when it holds no text. */
	public static String mixedText(EObject formula) {
		StringBuilder text = new StringBuilder();
		for (FeatureMap.Entry entry : (FeatureMap) value(formula, "mixed")) {
			if (FeatureMapUtil.isText(entry) || FeatureMapUtil.isCDATA(entry)) {
				text.append(entry.getValue());
			}
		}
		return text.toString();
	}

	/** Replaces the mixed content of a formula by the given text (empty when null). */
	public static void setMixedText(EObject formula, String text) {
		FeatureMap mixed = value(formula, "mixed");
		mixed.clear();
		if (text != null) {
			mixed.add(XMLTypePackage.Literals.XML_TYPE_DOCUMENT_ROOT__TEXT, text);
		}
	}

	/** The trimmed mixed text of the given formula, null when there is none. */
	public static String text(Object formula) {
		String text = formula instanceof EObject ? mixedText((EObject) formula) : null;
		return text == null ? null : text.trim();
	}

	@Override
	public String toString() {
		StringBuilder result = new StringBuilder(eClass().getName()).append('@').append(Integer.toHexString(hashCode()));
		EStructuralFeature shortName = eClass().getEStructuralFeature("shortName");
		if (eIsProxy()) {
			result.append(" (proxy: ").append(eProxyURI()).append(')');
		} else if (shortName != null && eIsSet(shortName)) {
			result.append(" (shortName: ").append(eGet(shortName)).append(')');
		}
		return result.toString();
	}
}
