/* Stand-in for the AUTOSAR metamodel (Artop): gautosar.ggenericstructure.gformulalanguage.GFormulaExpression. */
package gautosar.ggenericstructure.gformulalanguage;

import static gautosar.util.ARObjectImpl.*;

import gautosar.ggenericstructure.ginfrastructure.GARObject;
import org.eclipse.emf.ecore.util.FeatureMap;

/**
 * The release-independent interface GFormulaExpression.
 */
public interface GFormulaExpression extends GARObject {
	default FeatureMap gGetMixed() { return value(this, "mixed"); }
	default boolean gIsSetMixed() { return isSet(this, "mixed"); }
	/** The text entries of the mixed content, joined; null when it holds no text. */
	default String gGetMixedText() { return mixedText(this); }
	/** Replaces the whole mixed content by the given text (none when null). */
	default void gSetMixedText(String text) { setMixedText(this, text); }
}
