/*
 * Drives the ARModel API end to end on a started Eclipse platform. Each test copies the model
 * files into a fresh workspace project, gets the model through ARModelFactories, then queries,
 * reads, writes, creates, removes, saves or merges objects and checks the resulting paths and
 * values. The workspace location is set before the bundles start, so every project made by
 * project() lands in the class's temporary folder. Helper methods turn results into path strings
 * and fetch single objects by qualified name, so assertions compare readable paths rather than
 * model objects.
 */
package com.lorrilix.artop.autosar.r449;

import static com.lorrilix.artop.autosar.ModelObjects.MO;
import static com.lorrilix.artop.autosar.QueryObjectAttribute.QOA;
import static com.lorrilix.artop.autosar.QueryObjectShortName.QOSN;
import static com.lorrilix.artop.autosar.QueryObjectValueShortName.QOVSN;
import static com.lorrilix.artop.autosar.QueryPredicate.QP;
import static com.lorrilix.artop.autosar.predicates.AllPredicate.AllP;
import static com.lorrilix.artop.autosar.predicates.AnyPredicate.AnyP;
import static com.lorrilix.artop.autosar.predicates.DefinitionShortNamePredicate.DSNP;
import static com.lorrilix.artop.autosar.predicates.InstanceOfPredicate.IOP;
import static com.lorrilix.artop.autosar.predicates.NonePredicate.NP;
import static com.lorrilix.artop.autosar.predicates.ObjectQualifiedNamePredicate.OQNP;
import static com.lorrilix.artop.autosar.predicates.ObjectShortNamePredicate.OSNP;
import static com.lorrilix.artop.autosar.predicates.ShortNamePredicate.SNP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARInformationCollection.ClassicPlatformVersion;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelConfiguration;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.ARObjectFactory;
import com.lorrilix.artop.autosar.ARQueryException;
import com.lorrilix.artop.autosar.ARTransaction;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.AbstractObjectValue;
import com.lorrilix.artop.autosar.CreateContainerOptions;
import com.lorrilix.artop.autosar.CreateModuleConfigurationOptions;
import com.lorrilix.artop.autosar.InstanceReferenceValue;
import com.lorrilix.artop.autosar.LogicARModel;
import com.lorrilix.artop.autosar.Multiplicity;
import com.lorrilix.artop.autosar.NotTolerantSearchEngine;
import com.lorrilix.artop.autosar.ObjectValue;
import com.lorrilix.artop.autosar.ParameterDoubleValue;
import com.lorrilix.artop.autosar.ParameterIntegerValue;
import com.lorrilix.artop.autosar.ParameterStringValue;
import com.lorrilix.artop.autosar.ResourcesUtil;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.TooManyObjectsFoundException;
import com.lorrilix.artop.autosar.TransactionRunnable;
import com.lorrilix.artop.autosar.r40.cache.AR40ModelFormulaCache;
import com.lorrilix.artop.autosar.r40.cache.AR40VariationPointCache;
import com.lorrilix.artop.formula.ARModelFormulaBuilder;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.gecucparameterdef.GParamConfMultiplicity;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GARPackage;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;
import gautosar.util.ARObjectImpl;

import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The ARModel jobs on a project of a module definition (Can: CanGeneral with a parameter of each kind, a reference and
 * an instance reference; CanController with CanFilter) and its configuration split over two files, whose CanCount is
 * the formula sysc(NumBus) * 2 + 1 with NumBus = 2 selected through the EcuC module's predefined variant. Each test
 * has its own copy of the project.
 */
public class ARModelJobsTest {

	/**
	 * The workspace root for the platform, shared by all tests. Each test gets its own named
	 * subfolder.
	 */
	@ClassRule
	public static final TemporaryFolder WORKSPACE = new TemporaryFolder();

	@BeforeClass
	public static void startHost() {
		// Set before Platform.startBundles, so the workspace opens in the temporary folder.
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, WORKSPACE.getRoot().getPath());
		Platform.startBundles();
	}

	/** A project of the given name holding the test model. */
	private static IProject project(String name) throws Exception {
		Path data = Paths.get(ARModelJobsTest.class.getResource("/armodel").toURI());
		// newFolder fails if the folder already exists, so each test must pass a different project
		// name.
		Path folder = WORKSPACE.newFolder(name).toPath();
		for (String file : new String[] { ".project", "armodel.properties", "defs.arxml", "cfg.arxml", "cfg2.arxml" }) {
			Files.copy(data.resolve(file), folder.resolve(file));
		}
		return ResourcesPlugin.getWorkspace().getRoot().getProject(name);
	}

	private static List<String> paths(List<?> objects) {
		List<String> result = new ArrayList<>();
		for (Object object : objects) {
			// Semantic objects give their own path. Anything else is cast to EObject and its path
			// is taken through ARUtil, so any other element type would fail with
			// ClassCastException.
			result.add(object instanceof SemanticObject ? ((SemanticObject) object).getPath() : ARUtil.getPath((EObject) object, false));
		}
		return result;
	}

	/** The object of the path in the definitions or the first configuration file (both files hold /Cfg/Can). */
	private static <T extends EObject> T get(ARModel model, String path) {
		// The file regex limits the search to defs.arxml and cfg.arxml. Including cfg2.arxml would
		// find /Cfg/Can twice, and getSingleObject fails on more than one match, as
		// queriesOnEachScope shows.
		return model.getSingleObject(MO(model.getProject(), "(defs|cfg)\\.arxml"), QP(OQNP(path)));
	}

	private static Object value(ARModel model, GContainer container, String definition) {
		// Finds the value in the container by its definition's short name and unwraps it, so a
		// missing or repeated value fails the single lookup.
		return model.getSingleObjectValue(MO(container), QOVSN(definition)).getValue();
	}

	@Test
	public void getModelConfigurationReleaseAndDispose() throws Exception {
		IProject project = project("hb2model");
		ARModel model = ARModelFactories.INSTANCE.getARModel(project);
		assertTrue(model instanceof AR449Model);
		// The factory keeps one model per project. Loading again returns the same instance until
		// removeARModel drops it, and after that a new instance is built.
		ARModelFactories.loadModelIfNecessary(project);
		assertSame(model, ARModelFactories.INSTANCE.getARModel(project));
		ARModelConfiguration configuration = model.getARModelConfiguration();
		assertFalse(configuration.isCachingEnabled());
		assertFalse(configuration.isCacheEnabled(AR40ModelFormulaCache.class));
		assertTrue(configuration.isCacheEnabled(AR40VariationPointCache.class));
		assertEquals(ClassicPlatformVersion.AR_4_6_0, model.getARInformations().getClassicPlatformVersion());
		assertEquals("org.artop.aal.autosar40", model.getARModelDescriptor().getAutosarReleaseDescriptor().getIdentifier());
		assertTrue(model.getARModelDescriptor().belongsTo(get(model, "/Cfg/Can")));
		ARModelFactories.INSTANCE.removeARModel(model);
		ARModel again = ARModelFactories.INSTANCE.getARModel(project);
		assertNotSame(model, again);
		// The rebuilt model still finds both controllers: Ctrl0 from cfg.arxml and Ctrl1 from
		// cfg2.arxml.
		assertEquals(2, again.getObjects(MO(project), QOSN("CanController")).size());
	}

	@Test
	public void queriesOnEachScope() throws Exception {
		IProject project = project("hb2query");
		ARModel model = ARModelFactories.INSTANCE.getARModel(project);
		// MO scopes a query to a project (optionally narrowed by a file-name regex), a resource or
		// an object. The assertions below use each scope.
		GModuleConfiguration can = model.getSingleObject(MO(project, "cfg\\.arxml"), QP(AllP(IOP(GModuleConfiguration.class), OSNP("Can"))));
		assertEquals(Arrays.asList("/Cfg/Can/Ctrl0", "/Cfg/Can/Ctrl1"), paths(model.getObjects(MO(project), QOSN("CanController"))));
		// The regex cfg2.* narrows the search to the second file, which holds only Ctrl1.
		assertEquals(Arrays.asList("/Cfg/Can/Ctrl1"), paths(model.getObjects(MO(project, "cfg2.*"), QOSN("CanController"))));
		assertEquals(Arrays.asList("/Cfg/Can/General"), paths(model.getObjects(MO(can.eResource()), QOSN("General", false))));
		// Depth 1 stops at Can's direct containers. Depth 2 adds Ctrl0's Filter0, which makes
		// three.
		assertEquals(Arrays.asList("/Cfg/Can/General", "/Cfg/Can/Ctrl0"), paths(model.getObjects(MO(can), QP(IOP(GContainer.class)).setDepth(1))));
		assertEquals(3, model.getObjects(MO(can), QP(IOP(GContainer.class)).setDepth(2)).size());
		// AllP requires both predicates, so this keeps containers whose definition is not
		// CanGeneral: Ctrl0 and its Filter0.
		assertEquals(Arrays.asList("/Cfg/Can/Ctrl0", "/Cfg/Can/Ctrl0/Filter0"), paths(model.getObjects(MO(can), QP(AllP(IOP(GContainer.class), NP(DSNP("CanGeneral")))))));
		// AnyP needs only one of its predicates to match. Two objects in the whole project match
		// either one.
		assertEquals(2, model.getObjects(MO(project), QP(AnyP(OSNP("Ctrl0"), SNP("CanFilter", true)))).size());
		// QOA follows the Containers attribute directly, so only Can's direct containers come
		// back, and the packageable filter keeps both of them.
		assertEquals(Arrays.asList("/Cfg/Can/General", "/Cfg/Can/Ctrl0"), paths(model.getObjects(MO(can), QOA("Containers"))));
		assertEquals(Arrays.asList("/Cfg/Can/General", "/Cfg/Can/Ctrl0"),
				paths(model.getObjects(MO(can), QOA("Containers").setFilter(model.getServiceFactory().getFilterService().getPackageableFilter()))));
		// Sub-query handlers chain: CanGeneral containers, then their CanCtrlRef values, then the
		// referenced object through Value. That yields Ctrl0.
		assertEquals(Arrays.asList("/Cfg/Can/Ctrl0"), paths(model.getObjects(MO(project),
				QOSN("CanGeneral").addSubQueryHandler(QOVSN("CanCtrlRef").addSubQueryHandler(QOA("Value"))))));
		assertEquals("bus0", model.getSingleObjectValue(MO(project), QOSN("CanGeneral").addSubQueryHandler(QOVSN("CanName"))).getValue());
		// DSNP matches on the definition name, so Filter0 counts. OSNP matches object names, and
		// no object under Can is named CanFilter.
		assertTrue(model.hasObject(MO(project), DSNP("CanFilter")));
		assertFalse(model.hasObject(MO(can), OSNP("CanFilter")));
		// Several containers match, so the single lookup fails with TooManyObjectsFoundException
		// as the cause.
		try {
			model.getSingleObject(MO(project), QP(IOP(GContainer.class)));
			fail();
		} catch (ARQueryException e) {
			assertTrue(e.getCause() instanceof TooManyObjectsFoundException);
		}
		try {
			// With the not-tolerant engine, the null predicate's failure surfaces as an
			// ARQueryException.
			model.getObjects(MO(project), QP(null).setSearchEngine(new NotTolerantSearchEngine()));
			fail();
		} catch (ARQueryException e) {
			assertTrue(e.getMessage().contains("Error querying the model object"));
		}
	}

	@Test
	public void readValuesAndDefaults() throws Exception {
		IProject project = project("hb2read");
		ARModel model = ARModelFactories.INSTANCE.getARModel(project);
		GContainer general = get(model, "/Cfg/Can/General");
		// Each row holds the definition short name, the value in cfg.arxml and the definition's
		// default. CanCount is 5 because sysc(NumBus) * 2 + 1 with NumBus = 2 gives 2 * 2 + 1.
		Object[][] expected = { { "CanName", "bus0", "none" }, { "CanMode", "FAST", "SLOW" }, { "CanCount", 5, 3 },
				{ "CanPeriod", 0.25, 0.5 }, { "CanDev", false, true } };
		for (Object[] row : expected) {
			AbstractObjectValue<?, ?> value = model.getSingleObjectValue(MO(general), QOVSN((String) row[0]));
			assertEquals(row[0] + " value", row[1], value.getValue());
			assertEquals(row[0] + " default", row[2], value.getDefaultValue());
		}
		// A reference value resolves to the referenced container object itself.
		assertSame(get(model, "/Cfg/Can/Ctrl0"), value(model, general, "CanCtrlRef"));
		InstanceReferenceValue<?, ?> swc = model.getSingleObjectValue(MO(general), QOVSN("CanSwcRef"));
		assertSame(get(model, "/Sys/Top/Swc1"), swc.getTarget());
		// The instance reference exposes its target and the list of its context elements.
		assertEquals(Arrays.asList((Object) get(model, "/Sys/Ecu/Root")), swc.getContext());
	}

	@Test
	public void writeValuesInTransactions() throws Exception {
		IProject project = project("hb2write");
		ARModel model = ARModelFactories.INSTANCE.getARModel(project);
		GContainer general = get(model, "/Cfg/Can/General");
		GContainer ctrl1 = model.getSingleObject(MO(project), QOSN("Ctrl1", false));
		Object[][] written = { { "CanName", "bus9" }, { "CanMode", "SLOW" }, { "CanCount", 42 }, { "CanPeriod", 1.5 },
				{ "CanDev", true }, { "CanCtrlRef", ctrl1 } };
		// setValue succeeds here without an explicit transaction, unlike the direct gSetShortName
		// at the end. Each write is read back through a fresh query.
		for (Object[] row : written) {
			@SuppressWarnings("unchecked")
			ObjectValue<?, Object> value = model.getSingleObjectValue(MO(general), QOVSN((String) row[0]));
			value.setValue(row[1]);
			assertEquals((String) row[0], row[1], value(model, general, (String) row[0]));
		}
		ParameterDoubleValue<?> period = model.getSingleObjectValue(MO(general), QOVSN("CanPeriod"));
		// CanPeriod now holds 1.5, and its BigInteger view is 1.
		assertEquals(BigInteger.ONE, period.getBigIntegerValue());
		ParameterIntegerValue<?> count = model.getSingleObjectValue(MO(general), QOVSN("CanCount"));
		// Writing 42 stored it as the formula expression text 42.
		assertEquals("42", ARObjectImpl.text(count.getFormulaExpression()));
		count.setFormula(new ARModelFormulaBuilder().add((GSwSystemconst) get(model, "/Sys/NumBus")).mul(10));
		// The new formula sysc(NumBus) * 10 evaluates to 20 with NumBus = 2.
		assertEquals(20, value(model, general, "CanCount"));
		// 2^40 exceeds the int range, so the value is read back through getBigValue.
		count.setValue(BigInteger.ONE.shiftLeft(40));
		assertEquals(BigInteger.ONE.shiftLeft(40), count.getBigValue());
		// Changing the model object directly, outside a write transaction, throws
		// IllegalStateException.
		try {
			general.gSetShortName("Outside");
			fail();
		} catch (IllegalStateException e) {
			assertTrue(e.getMessage().contains("without a write transaction"));
		}
	}

	@Test
	public void createAddAndRemoveObjects() throws Exception {
		IProject project = project("hb2create");
		ARModel model = ARModelFactories.INSTANCE.getARModel(project);
		ARObjectFactory factory = model.getObjectFactory();
		GModuleDef canDef = get(model, "/Defs/Can");
		// The configuration is created detached from the model, with its CanGeneral container
		// pre-filled.
		GModuleConfiguration detached = factory.createModuleConfiguration(new CreateModuleConfigurationOptions(canDef).setShortName("Can2"));
		assertEquals("CanGeneral", ((GContainer) detached.gGetContainers().get(0)).gGetShortName());
		List<Object> prefilled = new ArrayList<>();
		for (GParameterValue value : ((GContainer) detached.gGetContainers().get(0)).gGetParameterValues()) {
			prefilled.add(factory.createObjectValue(value).getValue());
		}
		// The pre-filled values follow CanGeneral's parameter order and hold the definition
		// defaults seen in readValuesAndDefaults, plus 8 for the parameter that test does not
		// read.
		assertEquals(Arrays.asList("none", "SLOW", 3, 8, 0.5, true), prefilled);
		GContainer controller = factory.createContainer(new CreateContainerOptions((GContainerDef) get(model, "/Defs/Can/CanController")).setShortName("CtrlX"));
		assertEquals(7, factory.createObjectValue(controller.gGetParameterValues().get(0)).getValue());
		assertEquals(255, value(model, (GContainer) controller.gGetSubContainers().get(0), "CanMask"));
		// createContainer on the model builds Bare without attaching it to detached, so it has no
		// eContainer.
		assertNull(model.createContainer(detached, "CanController", "Bare").eContainer());

		GModuleConfiguration can = get(model, "/Cfg/Can");
		// From here the add methods attach objects into the model: the detached configuration, a
		// new Can3, the CtrlX controller and Ctrl2 with two filters.
		GARPackage sub = model.addARPackage((GARPackage) get(model, "/Cfg"), "Sub");
		model.addModuleConfiguration(sub, detached);
		GModuleConfiguration can3 = model.addModuleConfiguration(sub, canDef, "Can3");
		model.addContainer(can, controller);
		GContainer ctrl2 = model.addContainer(can, "CanController", "Ctrl2");
		model.addContainer(ctrl2, "CanFilter", "F1");
		model.addContainer(ctrl2, "CanFilter", "F2");
		GContainer general = model.addContainer(can3, "CanGeneral", "G");
		assertEquals("n", model.addStringValue(general, "CanName", "n").getValue());
		assertEquals("FAST", model.addEnumerationValue(general, "CanMode", "FAST").getValue());
		assertEquals(Integer.valueOf(9), model.addIntegerValue(general, "CanCount", 9).getValue());
		// The BigInteger overload stores 10, and it reads back as Integer 10.
		assertEquals(Integer.valueOf(10), model.addIntegerValue(general, "CanCount", BigInteger.TEN).getValue());
		assertEquals(Double.valueOf(2.5), model.addDoubleValue(general, "CanPeriod", 2.5).getValue());
		assertEquals(Boolean.FALSE, model.addBooleanValue(general, "CanDev", false).getValue());
		assertSame(ctrl2, model.addReferenceValue(general, "CanCtrlRef", ctrl2).getValue());
		InstanceReferenceValue<?, ?> swc = model.addInstanceReferenceValue(general, "CanSwcRef", (GARObject) get(model, "/Sys/Top/Swc1"), get(model, "/Sys/Ecu/Root"));
		assertSame(get(model, "/Sys/Top/Swc1"), swc.getTarget());
		assertEquals(Arrays.asList("/Cfg/Sub/Can2", "/Cfg/Sub/Can3"), paths(sub.gGetElements()));
		assertEquals(Arrays.asList("/Cfg/Can/General", "/Cfg/Can/Ctrl0", "/Cfg/Can/CtrlX", "/Cfg/Can/Ctrl2"), paths(can.gGetContainers()));
		// CanFilter allows at most two per controller (1..2) and CanCount at most two per
		// container (0..2). Ctrl2 already holds F1 and F2 and general already holds CanCount 9 and
		// 10, so both additions fail.
		for (Runnable full : new Runnable[] { () -> model.addContainer(ctrl2, "CanFilter", "F3"), () -> model.addIntegerValue(general, "CanCount", 11) }) {
			try {
				full.run();
				fail();
			} catch (ARException e) {
				// Walks getCause to the innermost exception, which must be
				// ArrayIndexOutOfBoundsException.
				Throwable cause = e;
				while (cause.getCause() != null) {
					cause = cause.getCause();
				}
				assertTrue(cause instanceof ArrayIndexOutOfBoundsException);
			}
		}
		// The failed addition left Ctrl2 with its two filters only.
		assertEquals(2, ctrl2.gGetSubContainers().size());

		model.removeObjectValue(model.getSingleObjectValue(MO(general), QOVSN("CanName")));
		model.removeContainer(controller);
		model.removeObject(sub);
		assertTrue(model.getObjectValues(MO(general), QOVSN("CanName")).isEmpty());
		// Removing CtrlX leaves General, Ctrl0 and Ctrl2.
		assertEquals(3, can.gGetContainers().size());
		// Removing Sub leaves /Cfg without sub packages.
		assertTrue(((GARPackage) get(model, "/Cfg")).gGetSubPackages().isEmpty());
	}

	@Test
	public void multiplicityInItsThreeForms() throws Exception {
		IProject project = project("hb2multi");
		ARModel model = ARModelFactories.INSTANCE.getARModel(project);
		GModuleConfiguration can = get(model, "/Cfg/Can");
		// Each row holds the definition path under /Defs/Can, the multiplicity of the definition
		// alone, and the multiplicity asked within can. Only CanController differs: 0..4 alone,
		// 0..Long.MAX_VALUE within can.
		String[][] expected = { { "CanGeneral/CanCount", "0..2 false", "0..2 false" }, { "CanController/CanFilter", "1..2 false", "1..2 false" },
				{ "CanGeneral/CanSize", "0.." + Long.MAX_VALUE + " true", "0.." + Long.MAX_VALUE + " true" },
				{ "CanController", "0..4 false", "0.." + Long.MAX_VALUE + " false" } };
		for (String[] row : expected) {
			GParamConfMultiplicity definition = get(model, "/Defs/Can/" + row[0]);
			assertEquals(row[0], row[1], text(model.getMultiplicity(definition)));
			assertEquals(row[0], row[2], text(model.getMultiplicity(can, definition)));
		}
		assertEquals("0.." + Long.MAX_VALUE + " false", text(model.getMultiplicity(can, "CanController")));
		assertEquals("1..1 false", text(model.getMultiplicity(can, "CanGeneral")));
	}

	private static String text(Multiplicity multiplicity) {
		// Formats lower..upper followed by the infinite flag, for example 0..2 false.
		return multiplicity.getLowerMultiplicity() + ".." + multiplicity.getUpperMultiplicity() + " " + multiplicity.isInfinite();
	}

	@Test
	public void transactionsSavedAndReadBack() throws Exception {
		IProject project = project("hb2save");
		ARModel model = ARModelFactories.INSTANCE.getARModel(project);
		GContainer general = get(model, "/Cfg/Can/General");
		GContainer ctrl0 = get(model, "/Cfg/Can/Ctrl0");
		GContainer ctrl1 = model.getSingleObject(MO(project), QOSN("Ctrl1", false));
		// Three ways to run a write: a labelled lambda, a TransactionRunnable bound to an object,
		// and ARTransaction.Handler.
		model.executeInWriteTransaction(() -> general.gSetShortName("Gen"), "rename");
		model.executeInWriteTransaction(new TransactionRunnable(ctrl0, "clear") {
			@Override
			public void run() {
				ctrl0.gGetSubContainers().clear();
			}
		});
		ARTransaction.execute(new ARTransaction.Handler(ctrl1) {
			@Override
			public void run() {
				ctrl1.gSetShortName("C1");
			}
		});
		ParameterStringValue<?> name = model.getSingleObjectValue(MO(general), QOVSN("CanName"));
		name.setValue("saved");
		// The throwing runnable's rename is undone, so the name stays Gen, and the failure
		// surfaces as ARException.
		try {
			model.executeInWriteTransaction(() -> {
				general.gSetShortName("Undone");
				throw new IllegalStateException("fails");
			}, "fails");
			fail();
		} catch (ARException e) {
			assertEquals("Gen", general.gGetShortName());
		}
		// The changes touched two files: cfg.arxml (General and Ctrl0) and cfg2.arxml (Ctrl1).
		assertEquals(2, ResourcesUtil.getDirtyResources(project).size());
		ResourcesUtil.saveProject(project);
		assertTrue(ResourcesUtil.getDirtyResources(project).isEmpty());
		// Reloading builds new objects, so the renamed container must be looked up again under
		// /Cfg/Can/Gen.
		ResourcesUtil.reloadProject(project);
		GContainer reloaded = get(model, "/Cfg/Can/Gen");
		assertNotSame(general, reloaded);
		assertEquals("saved", value(model, reloaded, "CanName"));
		// CanCount still evaluates its formula to 5.
		assertEquals(5, value(model, reloaded, "CanCount"));
		// CanCtrlRef still leads to Ctrl0, whose sub containers were cleared before saving.
		assertTrue(((GContainer) value(model, reloaded, "CanCtrlRef")).gGetSubContainers().isEmpty());
		assertTrue(model.hasObject(MO(project, "cfg2\\.arxml"), OSNP("C1")));
	}

	@Test
	public void logicModelMergesFilesAndSplits() throws Exception {
		IProject project = project("hb2logic");
		LogicARModel logic = ARModelFactories.INSTANCE.getLogicARModel(project);
		ARModel model = logic.getARModel();
		// The logic model merges /Cfg/Can from both configuration files into one semantic object
		// with two data elements.
		SemanticObject can = logic.getSingleObject(MO(project), OQNP("/Cfg/Can"));
		assertEquals(2, can.getData().size());
		// The semantic object holds its parts unordered.
		assertEquals(new HashSet<>(Arrays.asList("/Cfg/Can/Ctrl0", "/Cfg/Can/Ctrl1")), new HashSet<>(paths(can.getObjects(QOSN("CanController")))));
		SemanticObject ctrl1 = logic.getSemanticObject((GReferrable) model.getSingleObject(MO(project), QOSN("Ctrl1", false)));
		// Ctrl1's parent is the merged Can, so it also holds two data elements.
		assertEquals(2, ctrl1.getParent().getData().size());
		assertEquals(Arrays.asList(1), Arrays.asList(ctrl1.getSingleObjectValue(QOVSN("CanCtrlId")).getValue()));
		assertEquals(can.getData(), logic.getSemanticObject("/Cfg/Can", can.getDataEClass()).getData());
		assertEquals("/Cfg/Can/Ctrl1", logic.getSemanticObject("/Cfg/Can/Ctrl1", "EcucContainerValue").getPath());
		// An unknown path gives null rather than an exception.
		assertNull(logic.getSemanticObject("/Cfg/Can/Ctrl9", "EcucContainerValue"));
		SemanticObject ctrl0 = logic.getSingleObject(MO(project), OQNP("/Cfg/Can/Ctrl0"));
		// findCrossReferences maps each given object to its referrers. Ctrl0's first referrer is
		// CanGeneral's CanCtrlRef value.
		EObject referrer = logic.findCrossReferences(Arrays.asList(ctrl0), MO(project), null).get(ctrl0).iterator().next().getEObject();
		assertEquals("/Cfg/Can/General/CanCtrlRef", ARUtil.getPath(referrer, false));
		IFile file = project.getFile("split.arxml");
		// splitToFile returns an element placed in split.arxml. Afterwards Ctrl0's semantic object
		// holds two data elements.
		GReferrable split = ctrl0.splitToFile(file);
		assertEquals("platform:/resource/hb2logic/split.arxml", split.eResource().getURI().toString());
		assertEquals(2, ctrl0.getData().size());
		// Saving writes split.arxml to disk, which the raw file read then checks.
		ResourcesUtil.saveProject(project);
		assertTrue(new String(Files.readAllBytes(file.getLocation().toFile().toPath())).contains("<SHORT-NAME>Ctrl0</SHORT-NAME>"));
	}
}
