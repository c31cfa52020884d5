/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.ecucdescription.EcucdescriptionFactory. */
package autosar40.ecucdescription;

import autosar40.util.Autosar40Metamodel;

/**
 * Creates the objects of ECUC values through the factory of their EPackage.
 */
public final class EcucdescriptionFactory {

	/** The factory. */
	public static final EcucdescriptionFactory eINSTANCE = new EcucdescriptionFactory();

	private EcucdescriptionFactory() {
	}

	/** A new EcucModuleConfigurationValuesRefConditional. */
	public EcucModuleConfigurationValuesRefConditional createEcucModuleConfigurationValuesRefConditional() {
		return Autosar40Metamodel.create("EcucModuleConfigurationValuesRefConditional");
	}

	/** A new EcucContainerValue. */
	public EcucContainerValue createEcucContainerValue() {
		return Autosar40Metamodel.create("EcucContainerValue");
	}

	/** A new EcucModuleConfigurationValues. */
	public EcucModuleConfigurationValues createEcucModuleConfigurationValues() {
		return Autosar40Metamodel.create("EcucModuleConfigurationValues");
	}

	/** A new EcucReferenceValue. */
	public EcucReferenceValue createEcucReferenceValue() {
		return Autosar40Metamodel.create("EcucReferenceValue");
	}

	/** A new EcucInstanceReferenceValue. */
	public EcucInstanceReferenceValue createEcucInstanceReferenceValue() {
		return Autosar40Metamodel.create("EcucInstanceReferenceValue");
	}

	/** A new EcucTextualParamValue. */
	public EcucTextualParamValue createEcucTextualParamValue() {
		return Autosar40Metamodel.create("EcucTextualParamValue");
	}

	/** A new EcucNumericalParamValue. */
	public EcucNumericalParamValue createEcucNumericalParamValue() {
		return Autosar40Metamodel.create("EcucNumericalParamValue");
	}
}
