/*
 * Tests the ECUC service on the hc_ecuc project: the value collection of the ECU extract system
 * and which module configurations are active, how the best initial value of a parameter is chosen
 * among its sources, and the order given by sorted queries and by the ECUC object comparator. The
 * value collection test registers a configuration and then unregisters it on the shared model, so
 * it ends with the same active set it started with.
 */
package com.lorrilix.artop.autosar.r449;

import static com.lorrilix.artop.autosar.ModelObjects.MO;
import static com.lorrilix.artop.autosar.QueryPredicate.QP;
import static com.lorrilix.artop.autosar.predicates.DefinitionShortNamePredicate.DSNP;
import static com.lorrilix.artop.autosar.predicates.InstanceOfPredicate.IOP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.ecuc.ARDefaultUserDefinedValueProvider;
import com.lorrilix.artop.autosar.ecuc.ARInitValueProvider;
import com.lorrilix.artop.autosar.ecuc.AREcucValueCollectionUtil;
import com.lorrilix.artop.autosar.ecuc.DefaultUserDefinedValue;
import com.lorrilix.artop.autosar.ecuc.UserDefinedValue;
import com.lorrilix.artop.autosar.system.ARSystemService;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GParameterValue;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ECUC service: value collection, init values, ordering.
 */
public class EcucServiceTest extends ServiceTestBase {

	@BeforeClass
	public static void openModel() throws Exception {
		open("hc_ecuc");
	}

	@Test
	public void valueCollectionOfTheSystemHoldsTheActiveModuleConfigurations() {
		// The ECU_EXTRACT factory selects the system whose value collection is read; the
		// SYSTEM_DESCRIPTION factory at the end of this test finds no collection.
		AREcucValueCollectionUtil util = model.getServiceFactory(ARSystemService.ECU_EXTRACT).getEcucService().getEcucValueCollectionUtil();
		assertEquals(Arrays.asList("/Sys/Values"), paths(util.getEcucValueCollections()));
		assertEquals(Arrays.asList("/Cfg/Com", "/EcucCfg/EcuC"), paths(util.getModuleConfigurations()));
		// Narrowed by definition short name; Com matches exactly one active configuration.
		assertEquals("/Cfg/Com", util.getSingleModuleConfiguration(QP(DSNP("Com"))).getPath());
		assertEquals(Arrays.asList("/EcucCfg/EcuC"), paths(util.getModuleConfigurations(QP(DSNP("EcuC")))));
		SemanticObject spare = semantic("/Cfg/Spare");
		assertFalse(util.isActiveModuleConfiguration(spare));
		util.registerModuleConfiguration(spare);
		// Registered twice, yet the count is 3, so registering the same configuration again adds
		// nothing.
		util.registerModuleConfiguration(spare);
		assertEquals(3, util.getModuleConfigurations().size());
		// One unregister call undoes both registrations.
		util.unregisterModuleConfiguration(spare);
		assertFalse(util.isActiveModuleConfiguration(spare));
		assertTrue(util.isActiveModuleConfiguration(util.getSingleModuleConfiguration(QP(DSNP("Com")))));
		assertTrue(model.getServiceFactory(ARSystemService.SYSTEM_DESCRIPTION).getEcucService().getEcucValueCollectionUtil()
				.getEcucValueCollections().isEmpty());
	}

	@Test
	public void bestInitValueIsPreconfiguredThenUserDefinedThenRecommendedThenDefault() {
		ARInitValueProvider provider = model.getServiceFactory().getEcucService().getInitValueProviderFactory()
				.createARInitValueProvider((GContainer) find("/Cfg/Com/Gen_A"));
		// With no user-defined provider set, the three parameters give 3, 5 and 9.
		assertEquals(Arrays.asList(3, 5, 9), bestInitValues(provider));
		// the numeric form of a boolean default
		assertEquals(Boolean.TRUE, provider.getBestInitValue("Enabled"));
		provider.setUserDefinedValueProviders(new ARDefaultUserDefinedValueProvider() {
			@Override
			public UserDefinedValue getUserDefinedValue(GContainer container, String parameterName) {
				// Offers 42 for every parameter except Depth; returning null for Depth lets its
				// value come from the next source, as the unchanged 9 shows.
				return parameterName.equals("Depth") ? null : new DefaultUserDefinedValue(42);
			}
		});
		// Size keeps 3 because its preconfigured value ranks above a user-defined one; only Rate
		// takes 42.
		assertEquals(Arrays.asList(3, 42, 9), bestInitValues(provider));
		// The provider offered 42 for Size, yet the value is not allowed there.
		assertFalse(provider.isValueAllowed("Size", 42));
	}

	private static List<Object> bestInitValues(ARInitValueProvider provider) {
		List<Object> result = new ArrayList<>();
		// A fixed order, so the results are compared position by position.
		for (String parameter : new String[] { "Size", "Rate", "Depth" }) {
			result.add(provider.getBestInitValue(parameter));
		}
		return result;
	}

	@Test
	public void sortedQueriesFollowTheEcucComparator() {
		SemanticObject com = semantic("/Cfg/Com");
		// Without sorting Gen_B comes first; with sorting Gen_A does.
		assertEquals("Gen_B", com.getObjects(QP(IOP(GContainer.class))).get(0).getShortName());
		assertEquals("Gen_A", com.getObjects(QP(IOP(GContainer.class)).setSorted(true)).get(0).getShortName());
		List<EObject> values = model.getObjects(MO(com), QP(IOP(GParameterValue.class)).setSorted(true));
		assertEquals(Arrays.asList(2.0, 6.0, 8.0), numbers(values));
		List<EObject> mixed = new ArrayList<>(values);
		mixed.add(0, find("/Cfg/Com"));
		// The comparator puts the module configuration after its three parameter values: the
		// values 2.0, 6.0 and 8.0 come first and the configuration ends up at index 3, although it
		// was inserted at index 0.
		mixed.sort(ARModelFactories.INSTANCE.getInternalEcucService(project).getEcucObjectComparator());
		assertEquals(Arrays.asList(2.0, 6.0, 8.0), numbers(mixed.subList(0, 3)));
		assertSame(find("/Cfg/Com"), mixed.get(3));
	}

	private static List<Double> numbers(List<EObject> values) {
		List<Double> result = new ArrayList<>();
		for (EObject value : values) {
			// Each object is read through the formula object of the object factory, so every
			// object here must be a parameter value that holds a number.
			result.add(model.getObjectFactory().createFormulaObjectValue((GARObject) value).getDoubleValue());
		}
		return result;
	}
}
