package com.lorrilix.artop.autosar.r449;

import static com.lorrilix.artop.autosar.ModelObjects.MO;
import static com.lorrilix.artop.autosar.QueryPredicate.QP;
import static com.lorrilix.artop.autosar.predicates.ObjectQualifiedNamePredicate.OQNP;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.SemanticObject;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.ecore.EObject;
import org.junit.ClassRule;
import org.junit.rules.TemporaryFolder;

/**
 * Base of the service tests: projects made of the .arxml files in resources/hc, in a workspace of each test class.
 */
public abstract class ServiceTestBase {

	@ClassRule
	public static final TemporaryFolder WORKSPACE = new TemporaryFolder();

	static IProject project;
	static ARModel model;

	/** Copies the test data into a new project of the given name (unique in the JVM) and gives its folder. */
	static Path copy(String name) throws Exception {
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, WORKSPACE.getRoot().getPath());
		Platform.startBundles();
		Path folder = Files.createDirectories(WORKSPACE.getRoot().toPath().resolve(name));
		Files.writeString(folder.resolve(".project"), "<projectDescription><name>" + name + "</name></projectDescription>");
		for (String file : new String[] { "ecuc", "datadict", "variants", "specialdata" }) {
			Files.copy(ServiceTestBase.class.getResourceAsStream("/services/" + file + ".arxml"), folder.resolve(file + ".arxml"));
		}
		project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
		return folder;
	}

	/** Copies the test data into a new project and opens its model. */
	static ARModel open(String name) throws Exception {
		copy(name);
		return model = ARModelFactories.INSTANCE.getARModel(project);
	}

	/** The object of the given short-name path, whatever its variant. */
	@SuppressWarnings("unchecked")
	static <T extends EObject> T find(String path) {
		return (T) model.getSingleObject(MO(project), QP(OQNP(path)).setVariantHandling(false).setEcucVariantHandling(false));
	}

	static SemanticObject semantic(String path) {
		return ARModelFactories.INSTANCE.getLogicARModel(model).getSingleObject(MO(project), QP(OQNP(path)).setEcucVariantHandling(false));
	}

	/** The sorted paths of the given objects or semantic objects. */
	static List<String> paths(Collection<?> objects) {
		List<String> result = new ArrayList<>();
		for (Object object : objects) {
			result.add(object instanceof SemanticObject ? ((SemanticObject) object).getPath() : ARUtil.getPathWithoutResource((EObject) object));
		}
		Collections.sort(result);
		return result;
	}
}
