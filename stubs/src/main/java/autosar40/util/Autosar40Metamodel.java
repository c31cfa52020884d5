/* Stand-in for the AUTOSAR metamodel (Artop): autosar40.util.Autosar40Metamodel, building its EPackages in code. */
package autosar40.util;

import gautosar.util.ARObjectImpl;
import gautosar.util.GAutosarPackage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xml.type.XMLTypePackage;

import autosar40.ecucparameterdef.EcucConfigurationVariantEnum;
import gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints.GIntervalTypeEnum;

/**
 * Builds the EPackages of the AUTOSAR 4 subset: {@link GAutosarPackage} holds the release-independent interfaces as
 * abstract EClasses, and the root {@link Autosar40Package} one sub-package per Java package of the autosar40 classes
 * (typed as its {@code XxxPackage} interface where one exists). An EClass is named after its Java interface, its
 * supertypes are the EClasses of that interface's super-interfaces, and its objects are instances of the interface's
 * nested {@code <Name>Impl} class (abstract EClasses have none). Every single-valued attribute is unsettable.
 * <p>
 * The optional XML mapping of a feature (annotation {@link #XML}, detail {@code xml}, read by
 * {@link Autosar40ResourceImpl}): none = element named after the feature (wrapper element plus items for many
 * values); {@code @NAME} = XML attribute; {@code #} = text of the owner's element; {@code *} = items directly in the
 * owner's element, without wrapper ({@code *NAME}: items named NAME); {@code =} = no element of its own, its
 * features are written in the owner's element; {@code WRAPPER/ITEM} or {@code NAME} = element names;
 * {@code ~NAME} = a reference held in the mixed text of a formula as {@code NAME-REF}.
 */
public final class Autosar40Metamodel {

	/** Source of the annotation holding a feature's XML mapping (detail "xml"). */
	public static final String XML = "http://autosar.org/arxml";

	private static final Map<String, EClass> CLASSES = new HashMap<>();
	private static final Map<EClass, Constructor<?>> IMPLS = new HashMap<>();
	private static final Map<String, EPackage> PACKAGES = new HashMap<>();
	private static final Map<String, EDataType> TYPES = new HashMap<>();
	private static final List<Object[]> PENDING = new ArrayList<>();
	private static String javaPackage;
	private static EPackage pkg;
	private static EClass cls;

	private Autosar40Metamodel() {
	}

	/** The EClass of the given name (e.g. "EcucContainerValue", "GContainer"), or null. */
	public static EClass getEClass(String name) {
		Autosar40Package.eINSTANCE.getClass();
		return CLASSES.get(name);
	}

	/** The package of the given typed package interface (e.g. EcucdescriptionPackage.class). */
	@SuppressWarnings("unchecked")
	public static <P extends EPackage> P getPackage(Class<P> type) {
		Autosar40Package.eINSTANCE.getClass();
		for (EPackage p : PACKAGES.values()) {
			if (type.isInstance(p)) {
				return (P) p;
			}
		}
		throw new IllegalArgumentException(type.getName());
	}

	/** The feature of the given EClass. */
	public static EStructuralFeature getFeature(String eClass, String feature) {
		return getEClass(eClass).getEStructuralFeature(feature);
	}

	/** Creates an object of the given (concrete) EClass through its package's factory. */
	@SuppressWarnings("unchecked")
	public static <T extends EObject> T create(String eClass) {
		EClass c = getEClass(eClass);
		return (T) c.getEPackage().getEFactoryInstance().create(c);
	}

	/** Builds all packages once; called by the initializer of {@link Autosar40Package#eINSTANCE}. */
	static Autosar40Package build() {
		Autosar40Package.Impl root = new Autosar40Package.Impl();
		root.setName("autosar40");
		root.setNsPrefix("AR");
		root.setNsURI(Autosar40Package.eNS_URI);
		root.setEFactoryInstance(new Factory());
		GAutosarPackage.Impl g = new GAutosarPackage.Impl();
		g.setName("gautosar");
		g.setNsPrefix("gautosar");
		g.setNsURI("http://autosar.org/gautosar");
		g.setEFactoryInstance(new Factory());
		PACKAGES.put("gautosar", g);
		PACKAGES.put("autosar40", root);
		// The two enumerations become plain EDataTypes whose instance class is the Java enum,
		// where the Artop metamodel models them as EEnums; Factory converts their values by each
		// constant's toString.
		for (Class<?> e : new Class<?>[] { EcucConfigurationVariantEnum.class, GIntervalTypeEnum.class }) {
			EDataType type = EcoreFactory.eINSTANCE.createEDataType();
			type.setName(e.getSimpleName());
			type.setInstanceClass(e);
			packageFor(e.getPackage().getName()).getEClassifiers().add(type);
			TYPES.put(e.getSimpleName(), type);
		}
		TYPES.put("String", EcorePackage.Literals.ESTRING);
		TYPES.put("Boolean", EcorePackage.Literals.EBOOLEAN_OBJECT);
		TYPES.put("BigInteger", EcorePackage.Literals.EBIG_INTEGER);
		TYPES.put("Long", EcorePackage.Literals.ELONG_OBJECT);
		TYPES.put("Date", XMLTypePackage.Literals.DATE_TIME);

		pkg("gautosar.ggenericstructure.ginfrastructure");
		cls("GARObject");
		cls("GReferrable");
		cls("GIdentifiable");
		cls("GPackageableElement");
		cls("GARPackage");
		cls("GAUTOSAR");
		pkg("gautosar.ggenericstructure.gformulalanguage");
		cls("GFormulaExpression");
		pkg("gautosar.ggenericstructure.ggeneraltemplateclasses.gdocumentation.gtextmodel.gmultilanguagedata");
		cls("GMultiLanguageOverviewParagraph");
		pkg("gautosar.gcommonstructure.gsystemconstant");
		cls("GSwSystemconst");
		pkg("gautosar.gcommonstructure.gimplementation");
		cls("GImplementation");
		pkg("gautosar.gcommonstructure.gdatadefproperties");
		cls("GSwDataDefPropsConditional");
		pkg("gautosar.gswcomponents.gdatatype.gcomputationmethod");
		cls("GCompuMethod");
		pkg("gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints");
		cls("GLimit");
		pkg("gautosar.gsystem");
		cls("GSystem");
		pkg("gautosar.gecucparameterdef");
		cls("GParamConfMultiplicity");
		cls("GModuleDef");
		cls("GContainerDef");
		cls("GParamConfContainerDef");
		cls("GChoiceContainerDef");
		cls("GCommonConfigurationAttributes");
		cls("GConfigParameter");
		cls("GConfigReference");
		cls("GBooleanParamDef");
		cls("GIntegerParamDef");
		cls("GFloatParamDef");
		cls("GAbstractStringParamDef");
		cls("GEnumerationParamDef");
		cls("GEnumerationLiteralDef");
		pkg("gautosar.gecucdescription");
		cls("GModuleConfiguration");
		cls("GContainer");
		cls("GParameterValue");
		cls("GConfigReferenceValue");
		cls("GReferenceValue");
		cls("GInstanceReferenceValue");
		pkg("autosar40.genericstructure.generaltemplateclasses.arobject");
		cls("ARObject");
		pkg("autosar40.genericstructure.generaltemplateclasses.identifiable");
		cls("Referrable");
		attr("shortName", "String");
		cls("Identifiable");
		attr("uuid", "String", "@UUID");
		attr("category", "String");
		one("adminData", "AdminData");
		pkg("autosar40.genericstructure.generaltemplateclasses.arpackage");
		cls("PackageableElement");
		cls("ARElement");
		cls("ARPackage");
		many("elements", "PackageableElement");
		many("arPackages", "ARPackage");
		pkg("autosar40.autosartoplevelstructure");
		cls("AUTOSAR");
		one("adminData", "AdminData");
		many("arPackages", "ARPackage");
		pkg("autosar40.genericstructure.abstractstructure");
		cls("AtpFeature");
		pkg("autosar40.genericstructure.generaltemplateclasses.admindata");
		cls("AdminData");
		many("docRevisions", "DocRevision");
		many("sdgs", "Sdg");
		cls("DocRevision");
		attr("revisionLabel", "String");
		attr("revisionLabelP1", "String");
		attr("revisionLabelP2", "String");
		attr("state", "String");
		attr("issuedBy", "String");
		attr("date", "Date");
		many("modifications", "Modification");
		cls("Modification");
		one("change", "MultiLanguageOverviewParagraph");
		one("reason", "MultiLanguageOverviewParagraph");
		pkg("autosar40.genericstructure.generaltemplateclasses.documentation.textmodel.multilanguagedata");
		cls("MultiLanguageOverviewParagraph");
		many("l2s", "LOverviewParagraph", "*L-2");
		cls("LOverviewParagraph");
		attr("l", "String", "@L");
		attr("value", "String", "#");
		pkg("autosar40.genericstructure.generaltemplateclasses.specialdata");
		cls("Sdg");
		attr("gid", "String", "@GID");
		one("sdgCaption", "SdgCaption");
		ref("sdgCaptionRef", "SdgCaption");
		one("sdgContentsType", "SdgContents", "=");
		cls("SdgCaption");
		cls("SdgContents");
		many("sds", "Sd", "*");
		many("sdgs", "Sdg", "*");
		refs("sdxs", "GReferrable", "*");
		cls("Sd");
		attr("gid", "String", "@GID");
		attr("value", "String", "#");
		pkg("autosar40.genericstructure.generaltemplateclasses.anyinstanceref");
		cls("AnyInstanceRef");
		refs("contextElements", "AtpFeature", "*");
		ref("target", "AtpFeature");
		pkg("autosar40.genericstructure.varianthandling");
		cls("SwSystemconstDependentFormula");
		mixed();
		refs("syscs", "SwSystemconst", "~SYSC");
		cls("ConditionByFormula");
		attr("bindingTime", "String", "@BINDING-TIME");
		cls("VariationPoint");
		one("swSyscond", "ConditionByFormula");
		cls("PredefinedVariant");
		refs("swSystemconstantValueSets", "SwSystemconstantValueSet");
		cls("SwSystemconstantValueSet");
		many("swSystemconstantValues", "SwSystemconstValue");
		cls("SwSystemconstValue");
		ref("swSystemconst", "SwSystemconst");
		one("value", "NumericalValueVariationPoint");
		pkg("autosar40.genericstructure.varianthandling.attributevaluevariationpoints");
		cls("NumericalValueVariationPoint");
		cls("BooleanValueVariationPoint");
		pkg("autosar40.commonstructure.systemconstant");
		cls("SwSystemconst");
		one("swDataDefProps", "SwDataDefProps");
		pkg("autosar40.swcomponent.datatype.datatypes");
		cls("ApplicationPrimitiveDataType");
		one("swDataDefProps", "SwDataDefProps");
		pkg("autosar40.commonstructure.datadefproperties");
		cls("SwDataDefProps");
		many("swDataDefPropsVariants", "SwDataDefPropsConditional");
		cls("SwDataDefPropsConditional");
		ref("compuMethod", "CompuMethod");
		ref("dataConstr", "DataConstr");
		pkg("autosar40.commonstructure.globalconstraints");
		cls("DataConstr");
		many("dataConstrRules", "DataConstrRule");
		cls("DataConstrRule");
		one("physConstrs", "PhysConstrs");
		one("internalConstrs", "InternalConstrs");
		cls("PhysConstrs");
		one("lowerLimit", "Limit");
		one("upperLimit", "Limit");
		cls("InternalConstrs");
		one("lowerLimit", "Limit");
		one("upperLimit", "Limit");
		cls("Limit");
		attr("intervalType", "GIntervalTypeEnum", "@INTERVAL-TYPE");
		pkg("autosar40.swcomponent.datatype.computationmethod");
		cls("CompuMethod");
		one("compuInternalToPhys", "Compu");
		one("compuPhysToInternal", "Compu");
		cls("Compu");
		one("compuContent", "CompuContent", "*");
		one("compuDefaultValue", "CompuConst");
		cls("CompuContent");
		cls("CompuScales");
		many("compuScales", "CompuScale", "*");
		cls("CompuScale");
		attr("mask", "Long");
		one("lowerLimit", "Limit");
		one("upperLimit", "Limit");
		one("compuInverseValue", "CompuConst");
		one("compuScaleContents", "CompuScaleContents", "=");
		cls("CompuScaleContents");
		cls("CompuScaleConstantContents");
		one("compuConst", "CompuConst");
		cls("CompuScaleRationalFormula");
		one("compuRationalCoeffs", "CompuRationalCoeffs");
		cls("CompuConst");
		one("compuConstContentType", "CompuConstContent", "=");
		cls("CompuConstContent");
		cls("CompuConstTextContent");
		attr("vt", "String");
		cls("CompuConstNumericContent");
		attr("v", "String");
		cls("CompuConstFormulaContent");
		one("vf", "NumericalValueVariationPoint");
		cls("CompuRationalCoeffs");
		one("compuNumerator", "CompuNominatorDenominator");
		one("compuDenominator", "CompuNominatorDenominator");
		cls("CompuNominatorDenominator");
		many("vs", "NumericalValueVariationPoint", "*V");
		pkg("autosar40.ecucparameterdef");
		cls("EcucDefinitionElement");
		one("lowerMultiplicity", "NumericalValueVariationPoint");
		one("upperMultiplicity", "NumericalValueVariationPoint");
		one("upperMultiplicityInfinite", "BooleanValueVariationPoint");
		cls("EcucModuleDef");
		ref("refinedModuleDef", "EcucModuleDef");
		attrs("supportedConfigVariants", "EcucConfigurationVariantEnum");
		many("containers", "EcucContainerDef");
		cls("EcucContainerDef");
		attr("multipleConfigurationContainer", "Boolean");
		cls("EcucParamConfContainerDef");
		many("parameters", "EcucParameterDef");
		many("references", "EcucAbstractReferenceDef");
		many("subContainers", "EcucContainerDef");
		cls("EcucChoiceContainerDef");
		many("choices", "EcucParamConfContainerDef");
		cls("EcucCommonAttributes");
		cls("EcucParameterDef");
		cls("EcucBooleanParamDef");
		one("defaultValue", "BooleanValueVariationPoint");
		cls("EcucIntegerParamDef");
		one("defaultValue", "NumericalValueVariationPoint");
		one("max", "NumericalValueVariationPoint");
		one("min", "NumericalValueVariationPoint");
		cls("EcucFloatParamDef");
		one("defaultValue", "NumericalValueVariationPoint");
		one("max", "NumericalValueVariationPoint");
		one("min", "NumericalValueVariationPoint");
		cls("EcucEnumerationParamDef");
		attr("defaultValue", "String");
		many("literals", "EcucEnumerationLiteralDef");
		cls("EcucEnumerationLiteralDef");
		cls("EcucAbstractStringParamDef");
		cls("EcucStringParamDef");
		many("ecucStringParamDefVariants", "EcucStringParamDefConditional");
		cls("EcucFunctionNameDef");
		many("ecucFunctionNameDefVariants", "EcucStringParamDefConditional", "ECUC-FUNCTION-NAME-DEF-VARIANTS/ECUC-FUNCTION-NAME-DEF-CONDITIONAL");
		cls("EcucLinkerSymbolDef");
		many("ecucLinkerSymbolDefVariants", "EcucStringParamDefConditional", "ECUC-LINKER-SYMBOL-DEF-VARIANTS/ECUC-LINKER-SYMBOL-DEF-CONDITIONAL");
		cls("EcucMultilineStringParamDef");
		many("ecucMultilineStringParamDefVariants", "EcucStringParamDefConditional", "ECUC-MULTILINE-STRING-PARAM-DEF-VARIANTS/ECUC-MULTILINE-STRING-PARAM-DEF-CONDITIONAL");
		cls("EcucAbstractStringParamDefContent");
		attr("defaultValue", "String");
		cls("EcucStringParamDefConditional");
		cls("EcucAbstractReferenceDef");
		cls("EcucReferenceDef");
		ref("destination", "EcucContainerDef");
		cls("EcucInstanceReferenceDef");
		attr("destinationContext", "String");
		attr("destinationType", "String");
		pkg("autosar40.ecucdescription");
		cls("EcucValueCollection");
		ref("ecuExtract", "System");
		many("ecucValues", "EcucModuleConfigurationValuesRefConditional");
		cls("EcucModuleConfigurationValuesRefConditional");
		ref("ecucModuleConfigurationValues", "EcucModuleConfigurationValues");
		one("variationPoint", "VariationPoint");
		cls("EcucModuleConfigurationValues");
		ref("definition", "EcucModuleDef");
		attr("implementationConfigVariant", "EcucConfigurationVariantEnum");
		ref("moduleDescription", "BswImplementation");
		many("containers", "EcucContainerValue");
		cls("EcucIndexableValue");
		attr("index", "Long");
		cls("EcucContainerValue");
		ref("definition", "EcucContainerDef");
		many("parameterValues", "EcucParameterValue");
		many("referenceValues", "EcucAbstractReferenceValue");
		many("subContainers", "EcucContainerValue");
		one("variationPoint", "VariationPoint");
		cls("EcucParameterValue");
		ref("definition", "EcucParameterDef");
		one("variationPoint", "VariationPoint");
		cls("EcucNumericalParamValue");
		one("value", "NumericalValueVariationPoint");
		cls("EcucTextualParamValue");
		attr("value", "String");
		cls("EcucAbstractReferenceValue");
		ref("definition", "EcucAbstractReferenceDef");
		one("variationPoint", "VariationPoint");
		cls("EcucReferenceValue");
		ref("value", "Referrable");
		cls("EcucInstanceReferenceValue");
		one("value", "AnyInstanceRef", "VALUE-IREF");
		pkg("autosar40.bswmodule.bswimplementation");
		cls("BswImplementation");
		refs("preconfiguredConfigurations", "EcucModuleConfigurationValues");
		refs("recommendedConfigurations", "EcucModuleConfigurationValues");
		pkg("autosar40.system");
		cls("System");
		many("rootSoftwareCompositions", "RootSwCompositionPrototype");
		cls("RootSwCompositionPrototype");
		ref("softwareComposition", "CompositionSwComponentType", "SOFTWARE-COMPOSITION-TREF");
		pkg("autosar40.swcomponent.components");
		cls("SwComponentType");
		cls("ApplicationSwComponentType");
		pkg("autosar40.swcomponent.composition");
		cls("CompositionSwComponentType");
		many("components", "SwComponentPrototype");
		cls("SwComponentPrototype");
		ref("type", "SwComponentType", "TYPE-TREF");

		for (Object[] p : PENDING) {
			String type = (String) p[1];
			EClassifier classifier = TYPES.containsKey(type) ? TYPES.get(type) : CLASSES.get(type);
			if (classifier == null) {
				throw new IllegalStateException("Unknown type " + type);
			}
			((EStructuralFeature) p[0]).setEType(classifier);
		}
		for (EClass c : CLASSES.values()) {
			EStructuralFeature mixed = c.getEStructuralFeature("mixed");
			if (mixed != null && mixed.getEType() == EcorePackage.Literals.EFEATURE_MAP_ENTRY) {
				ExtendedMetaData.INSTANCE.setContentKind(c, ExtendedMetaData.MIXED_CONTENT);
			}
		}
		for (EPackage p : PACKAGES.values()) {
			EPackage.Registry.INSTANCE.put(p.getNsURI(), p);
		}
		return root;
	}

	/** Makes the given Java package and its EPackage current. */
	private static void pkg(String javaPackage) {
		Autosar40Metamodel.javaPackage = javaPackage;
		pkg = packageFor(javaPackage);
	}

	/** The EPackage of a Java package (created on first use); all gautosar interfaces go into GAutosarPackage. */
	private static EPackage packageFor(String javaPackage) {
		String name = javaPackage.startsWith("gautosar") ? "gautosar" : javaPackage;
		EPackage pkg = PACKAGES.get(name);
		if (pkg == null) {
			String last = javaPackage.substring(javaPackage.lastIndexOf('.') + 1);
			try {
				pkg = (EPackage) Class.forName(javaPackage + "." + Character.toUpperCase(last.charAt(0)) + last.substring(1) + "Package$Impl")
						.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				pkg = EcoreFactory.eINSTANCE.createEPackage();
			}
			pkg.setName(last);
			pkg.setNsPrefix(last);
			pkg.setNsURI(Autosar40Package.eNS_URI + "/" + javaPackage);
			pkg.setEFactoryInstance(new Factory());
			PACKAGES.get("autosar40").getESubpackages().add(pkg);
			PACKAGES.put(name, pkg);
		}
		return pkg;
	}

	/** Adds the EClass of the interface of the given name in the current Java package. */
	private static void cls(String name) {
		cls = EcoreFactory.eINSTANCE.createEClass();
		cls.setName(name);
		pkg.getEClassifiers().add(cls);
		CLASSES.put(name, cls);
		try {
			Class<?> type = Class.forName(javaPackage + "." + name);
			for (Class<?> s : type.getInterfaces()) {
				if (s.getName().startsWith("gautosar.") || s.getName().startsWith("autosar40.")) {
					if (!CLASSES.containsKey(s.getSimpleName())) {
						throw new IllegalStateException(s.getSimpleName() + " must come before " + name);
					}
					cls.getESuperTypes().add(CLASSES.get(s.getSimpleName()));
				}
			}
			Class<?> impl = null;
			for (Class<?> nested : type.getDeclaredClasses()) {
				if (nested.getSimpleName().equals(name + "Impl")) {
					impl = nested;
				}
			}
			cls.setInterface(type.getPackage().getName().startsWith("gautosar"));
			cls.setAbstract(impl == null);
			if (impl != null) {
				IMPLS.put(cls, impl.getDeclaredConstructor());
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static EStructuralFeature feature(EStructuralFeature f, String name, String type, int upper, String xml) {
		f.setName(name);
		f.setUpperBound(upper);
		if (xml != null) {
			f.getEAnnotations().add(EcoreFactory.eINSTANCE.createEAnnotation());
			f.getEAnnotations().get(0).setSource(XML);
			f.getEAnnotations().get(0).getDetails().put("xml", xml);
		}
		cls.getEStructuralFeatures().add(f);
		PENDING.add(new Object[] { f, type });
		return f;
	}

	private static void attr(String name, String type, String... xml) {
		EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
		a.setUnsettable(true);
		feature(a, name, type, 1, xml.length == 0 ? null : xml[0]);
	}

	private static void attrs(String name, String type, String... xml) {
		EAttribute a = EcoreFactory.eINSTANCE.createEAttribute();
		a.setUnique(false);
		feature(a, name, type, -1, xml.length == 0 ? null : xml[0]);
	}

	private static EReference reference(String name, String type, boolean containment, int upper, String[] xml) {
		EReference r = EcoreFactory.eINSTANCE.createEReference();
		r.setContainment(containment);
		feature(r, name, type, upper, xml.length == 0 ? null : xml[0]);
		return r;
	}

	private static void one(String name, String type, String... xml) {
		reference(name, type, true, 1, xml);
	}

	private static void many(String name, String type, String... xml) {
		reference(name, type, true, -1, xml);
	}

	private static void ref(String name, String type, String... xml) {
		reference(name, type, false, 1, xml);
	}

	private static void refs(String name, String type, String... xml) {
		EReference r = reference(name, type, false, -1, xml);
		if (xml.length > 0 && xml[0].startsWith("~")) {
			// held in the mixed text: a derived view on the feature map "mixed"
			r.setDerived(true);
			r.setTransient(true);
			r.setVolatile(true);
			ExtendedMetaData.INSTANCE.setFeatureKind(r, ExtendedMetaData.ELEMENT_FEATURE);
			ExtendedMetaData.INSTANCE.setGroup(r, cls.getEStructuralFeature("mixed"));
		}
	}

	/** Adds the feature map "mixed" (text and references) of a formula class. */
	private static void mixed() {
		EAttribute mixed = EcoreFactory.eINSTANCE.createEAttribute();
		mixed.setName("mixed");
		mixed.setEType(EcorePackage.Literals.EFEATURE_MAP_ENTRY);
		mixed.setUpperBound(-1);
		cls.getEStructuralFeatures().add(mixed);
		ExtendedMetaData.INSTANCE.setName(mixed, ":mixed");
		ExtendedMetaData.INSTANCE.setFeatureKind(mixed, ExtendedMetaData.ELEMENT_WILDCARD_FEATURE);
	}

	/** The factory of every package: creates the Impl of an EClass; enumerations convert by their literal. */
	static final class Factory extends EFactoryImpl {

		@Override
		public EObject create(EClass eClass) {
			Constructor<?> constructor = IMPLS.get(eClass);
			if (constructor == null) {
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
			}
			try {
				ARObjectImpl object = (ARObjectImpl) constructor.newInstance();
				object.eSetClass(eClass);
				return object;
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}

		@Override
		public Object createFromString(EDataType type, String literal) {
			// Here an enumeration literal is trimmed and matched against each constant's toString.
			// An EMF-generated factory instead looks the untrimmed literal up through the enum's
			// get method and throws with a differently worded message when nothing matches.
			if (literal != null && type.getInstanceClass() != null && type.getInstanceClass().isEnum()) {
				for (Object constant : type.getInstanceClass().getEnumConstants()) {
					if (constant.toString().equals(literal.trim())) {
						return constant;
					}
				}
				throw new IllegalArgumentException("'" + literal + "' is not a literal of " + type.getName());
			}
			return super.createFromString(type, literal);
		}

		@Override
		public String convertToString(EDataType type, Object value) {
			return value instanceof Enum<?> ? value.toString() : super.convertToString(type, value);
		}
	}
}
