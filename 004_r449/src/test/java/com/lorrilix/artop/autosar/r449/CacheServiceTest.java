/*
 * Checks that a model whose project properties turn caching on gives the same query and service
 * answers as an uncached copy of the same data, and that its caches follow later model changes.
 * The setup opens the uncached project first, which also sets the base's shared model and project
 * fields. It then copies a second project, writes its properties file and reopens the shared model
 * for that project. The results and queried helpers each gather one list of answers per model, so
 * a single assertEquals compares all of them at once.
 */
package com.lorrilix.artop.autosar.r449;

import static com.lorrilix.artop.autosar.ModelObjects.MO;
import static com.lorrilix.artop.autosar.QueryObjectShortName.QOSN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.ARServiceFactory;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.autosar.cache.SemanticObjectCache;
import com.lorrilix.artop.autosar.ecuc.AREcucValueCollectionUtil;
import com.lorrilix.artop.autosar.r40.cache.AR40VariationPointCache;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The caches of a model whose project turns caching on.
 */
public class CacheServiceTest extends ServiceTestBase {

	private static ARModel uncached;
	private static Path folder;

	@BeforeClass
	public static void openModels() throws Exception {
		// open also points the base's model and project at this project; both are overwritten
		// below, so uncached is the only handle left on it.
		uncached = open("hc_uncached");
		folder = copy("hc_cached");
		// The file is written before getARModel opens this project, so the setting is in place
		// when the model is created.
		Files.writeString(folder.resolve("armodel.properties"), "enableCaching=true\n");
		model = ARModelFactories.INSTANCE.getARModel(project);
	}

	/**
	 * Each path list goes through paths, which sorts it, so only membership is compared; the
	 * system constant values are compared by count alone.
	 */
	private static List<Object> results(ARModel model) {
		ARServiceFactory services = model.getServiceFactory();
		return Arrays.asList(services.getSystemService().getSystem().getPath(),
				paths(services.getEcucService().getEcucValueCollectionUtil().getModuleConfigurations()),
				paths(services.getSystemService().getSwComponentPrototypes()),
				services.getDataDictionaryService().getSwSystemconstObjectValues().size(),
				paths(ARModelFactories.INSTANCE.getLogicARModel(model).getObjects(MO(model.getProject()), QOSN("ComGeneral"))));
	}

	/**
	 * A short-name query on one file, on the whole project and sorted on it, the paths in the order found; without
	 * variant handling, which the other test's change of the system would fail.
	 */
	private static List<Object> queried(ARModel model) {
		return Arrays.asList(found(model.getObjects(MO(model.getProject(), "variants\\.arxml"), QOSN("ComGeneral").setVariantHandling(false))),
				found(model.getObjects(MO(model.getProject()), QOSN("ComGeneral").setVariantHandling(false))),
				found(model.getObjects(MO(model.getProject()), QOSN("ComGeneral").setVariantHandling(false).setSorted(true))));
	}

	/**
	 * Unlike the base's paths, this keeps the order the query returned, so the order of the sorted
	 * query is compared too.
	 */
	private static List<String> found(List<? extends EObject> objects) {
		List<String> paths = new ArrayList<>();
		for (EObject object : objects) {
			paths.add(ARUtil.getPathWithoutResource(object));
		}
		return paths;
	}

	@Test
	public void cacheAnswersNarrowedAndSortedQueriesAsWithoutCache() {
		// Both projects are copies of the same test data, so the narrowed, whole-project and
		// sorted answers must match element by element.
		assertEquals(queried(uncached), queried(model));
	}

	@Test
	public void cachesGiveTheUncachedResultsAndFollowModelChanges() throws Exception {
		ARCacheManager manager = ARCacheManager.getInstance(model);
		assertTrue(manager.isActive());
		assertTrue(manager.getCache(SemanticObjectCache.class).isEnabled());
		assertTrue(manager.getCache(AR40VariationPointCache.class).isEnabled());
		// Run twice: the first call can fill the caches and the second can answer from them, and
		// both must equal the uncached answers.
		assertEquals(results(uncached), results(model));
		assertEquals(results(uncached), results(model));

		AREcucValueCollectionUtil util = model.getServiceFactory().getEcucService().getEcucValueCollectionUtil();
		util.registerModuleConfiguration(semantic("/Cfg/Spare"));
		// The count of 3 shows that the cached list takes in the configuration registered just
		// before.
		assertEquals(3, util.getModuleConfigurations().size());
		Identifiable ecu = find("/Sys/Ecu");
		// The category is changed inside a write transaction; getSystem then returns null, which a
		// cache still holding the earlier answer would not give.
		model.executeInWriteTransaction(() -> ecu.setCategory("SYSTEM_EXTRACT"), "category");
		assertNull(model.getServiceFactory().getSystemService().getSystem());

		ARCacheManager.writeCacheStatistics();
		// The statistics file is read from the project folder, and its name starts with the
		// project name.
		String statistics = Files.readString(folder.resolve("hc_cached-ARCacheStatistics.txt"));
		// The whole file is the assertion message, so a failure shows what was written.
		assertTrue(statistics, statistics.contains("AR449EcucValueCollectionUtil\n") && statistics.contains("cache hits"));
	}
}
