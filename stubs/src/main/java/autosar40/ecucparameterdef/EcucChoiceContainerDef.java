/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucparameterdef.EcucChoiceContainerDef. */
package autosar40.ecucparameterdef;

import static gautosar.util.ARObjectImpl.*;

import gautosar.gecucparameterdef.GChoiceContainerDef;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucChoiceContainerDef.
 */
public interface EcucChoiceContainerDef extends EcucContainerDef, GChoiceContainerDef {
	default EList<EcucParamConfContainerDef> getChoices() { return list(this, "choices"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucChoiceContainerDefImpl extends ARObjectImpl implements EcucChoiceContainerDef {
	}
}
