/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.bswmodule.bswimplementation.BswImplementation. */
package autosar40.bswmodule.bswimplementation;

import static gautosar.util.ARObjectImpl.*;

import autosar40.ecucdescription.EcucModuleConfigurationValues;
import autosar40.genericstructure.generaltemplateclasses.arpackage.ARElement;
import gautosar.gcommonstructure.gimplementation.GImplementation;
import gautosar.util.ARObjectImpl;
import org.eclipse.emf.common.util.EList;

/**
 * The AUTOSAR 4 metaclass BswImplementation.
 */
public interface BswImplementation extends ARElement, GImplementation {
	default EList<EcucModuleConfigurationValues> getPreconfiguredConfigurations() { return list(this, "preconfiguredConfigurations"); }
	default EList<EcucModuleConfigurationValues> getRecommendedConfigurations() { return list(this, "recommendedConfigurations"); }
	/** The implementation class (features are those of the EClass, see ARObjectImpl). */
	final class BswImplementationImpl extends ARObjectImpl implements BswImplementation {
	}
}
