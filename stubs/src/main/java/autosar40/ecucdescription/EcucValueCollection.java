/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucValueCollection. */
package autosar40.ecucdescription;

import static gautosar.util.ARObjectImpl.*;

import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import autosar40.system.System;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass EcucValueCollection.
 */
public interface EcucValueCollection extends ARElement {
	default System getEcuExtract() { return value(this, "ecuExtract"); }
	default void setEcuExtract(System value) { set(this, "ecuExtract", value); }
	default EList<EcucModuleConfigurationValuesRefConditional> getEcucValues() { return list(this, "ecucValues"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class EcucValueCollectionImpl extends ARObjectImpl implements EcucValueCollection {
	}
}
