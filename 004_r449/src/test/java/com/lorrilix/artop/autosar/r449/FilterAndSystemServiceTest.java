/*
 * Tests the filter service through queries over the whole hc_filter project, the variant handling
 * flags of queries, the matching of qualified names by whole segments, and the system service for
 * the three system categories. select runs one instance-of query with a filter and returns the
 * sorted paths, so each assertion compares a set of paths, not an order. Filters combine with or
 * and and. The variant flags are switched off on a handler to find objects that the default query
 * leaves out.
 */
package com.lorrilix.artop.autosar.r449;

import static com.lorrilix.artop.autosar.ModelObjects.MO;
import static com.lorrilix.artop.autosar.QueryPredicate.QP;
import static com.lorrilix.artop.autosar.predicates.InstanceOfPredicate.IOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.filter.ARFilterService;
import com.lorrilix.artop.autosar.filter.PassThroughFilter;
import com.lorrilix.artop.autosar.system.ARSystemService;

import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucparameterdef.GContainerDef;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The filter service, the variant handling of queries and the system service.
 */
public class FilterAndSystemServiceTest extends ServiceTestBase {

	@BeforeClass
	public static void openModel() throws Exception {
		open("hc_filter");
	}

	private static List<String> select(Class<?> type, ARFilter filter) {
		// paths sorts its result, so the expected lists below are in string order.
		return paths(model.getObjects(MO(project), QP(IOP(type)).setFilter(filter)));
	}

	@Test
	public void filtersKeepWhatTheyNameAndQueriesHandleVariants() {
		ARFilterService filters = model.getServiceFactory().getFilterService();
		assertEquals(Arrays.asList("/EcucCfg/EcuC"), select(GModuleConfiguration.class, filters.getEcucFilter("EcuC")));
		assertEquals(Arrays.asList("/EcucCfg/EcuC/Resolver"), select(GContainer.class, filters.getEcucFilter("EcuC")));
		assertEquals(Arrays.asList("/Defs/Com/ComGeneral"), select(GContainerDef.class, filters.getEcucDefinitionFilter("Com")));
		// With no name given, the definition filter keeps no module configuration.
		assertTrue(select(GModuleConfiguration.class, filters.getEcucDefinitionFilter()).isEmpty());
		assertEquals(3, select(Sdg.class, new PassThroughFilter()).size());
		// The pass-through filter keeps all three SDGs and the admin-data filter keeps none of
		// them.
		assertTrue(select(Sdg.class, filters.getSkipAdminDataFilter()).isEmpty());
		assertTrue(select(GContainer.class, filters.getPackageableFilter()).isEmpty());
		// The packageable filter keeps the four module configurations but none of their
		// containers.
		assertEquals(4, select(GModuleConfiguration.class, filters.getPackageableFilter()).size());
		assertEquals(Arrays.asList("/Cfg/Com/Gen_A", "/Cfg/Com/Gen_B"), select(GContainer.class, filters.getFilterByQualifiedNameWithChildren("/Cfg/Com")));
		// Without children, only the object at exactly this path is kept.
		assertEquals(Arrays.asList("/Cfg/Com"), select(GModuleConfiguration.class, filters.getFilterByQualifiedNameWithoutChildren("/Cfg/Com")));
		assertEquals(Arrays.asList("/Cfg/Spare", "/EcucCfg/EcuC"), select(GModuleConfiguration.class,
				filters.getEcucFilter("EcuC").or(filters.getFilterByQualifiedNameWithoutChildren("/Cfg/Spare"))));
		assertEquals(Arrays.asList("/VarCfg/ComVar/Always", "/VarCfg/ComVar/Kept"), select(GContainer.class,
				filters.getEcucFilter("Com").and(filters.getFilterByQualifiedNameWithChildren("/VarCfg"))));
		// variant handling: the condition of Dropped is false, ComPre and ComRec are preset configurations
		QueryHandler containers = QP(IOP(GContainer.class));
		assertFalse(paths(model.getObjects(MO(project), containers)).contains("/VarCfg/ComVar/Dropped"));
		// With variant handling off, the container whose condition is false is returned again.
		assertTrue(paths(model.getObjects(MO(project), containers.setVariantHandling(false))).contains("/VarCfg/ComVar/Dropped"));
		QueryHandler moduleConfigurations = QP(IOP(GModuleConfiguration.class));
		assertFalse(paths(model.getObjects(MO(project), moduleConfigurations)).contains("/Impl/ComPre"));
		// Switching off only the ECUC flag is enough to bring back the preset configuration
		// ComPre.
		assertTrue(paths(model.getObjects(MO(project), moduleConfigurations.setEcucVariantHandling(false))).contains("/Impl/ComPre"));
	}

	@Test
	public void qualifiedNamesCompareByWholeSegments() {
		ARFilterService filters = model.getServiceFactory().getFilterService();
		// /Impl/ComPre and /Impl/ComRec only share a prefix with /Impl/Com; /Cfg/Spare is an ancestor of /Cfg/Spare/None
		ARFilter filter = filters.getFilterByQualifiedNameWithChildren("/Impl/Com").or(filters.getFilterByQualifiedNameWithoutChildren("/Cfg/Spare/None"));
		// Only Spare is kept: /Impl/Com selects neither ComPre nor ComRec, since the last segments
		// differ as a whole, and the deeper path /Cfg/Spare/None does not select its ancestor
		// Spare. The ECUC flag is off so that ComPre and ComRec are among the candidates at all.
		assertEquals(Arrays.asList("/Cfg/Spare"), paths(model.getObjects(MO(project), QP(IOP(GModuleConfiguration.class)).setEcucVariantHandling(false).setFilter(filter))));
	}

	@Test
	public void systemOfTheCategoryLeadsToTheComponentsOfItsRootComposition() {
		ARSystemService system = model.getServiceFactory(ARSystemService.ECU_EXTRACT).getSystemService();
		// Each category picks its own system: ECU_EXTRACT gives /Sys/Ecu, SYSTEM_DESCRIPTION gives
		// /Sys/Whole, and SYSTEM_EXTRACT finds none in this data.
		assertEquals("/Sys/Ecu", system.getSystem().getPath());
		assertEquals("/Sys/Whole", model.getServiceFactory(ARSystemService.SYSTEM_DESCRIPTION).getSystemService().getSystem().getPath());
		assertNull(model.getServiceFactory(ARSystemService.SYSTEM_EXTRACT).getSystemService().getSystem());
		// From the system the path leads to its root composition prototype, then to its type
		// /Sys/Top, then to the prototypes inside it.
		assertEquals(Arrays.asList("/Sys/Ecu/Root"), paths(system.getRootSwCompositionPrototypes()));
		assertEquals(Arrays.asList("/Sys/Top"), paths(system.getCompositionSwComponentTypes()));
		assertEquals(Arrays.asList("/Sys/Top/Left", "/Sys/Top/Right"), paths(system.getSwComponentPrototypes()));
		// a prototype's type is a composition or an application component
		assertEquals(Arrays.asList("/Sys/Part", "/Sys/Sensor"), paths(system.getSwComponentTypes()));
	}
}
