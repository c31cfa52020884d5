/*
 * Builds an executer on an empty project "p" in a fresh temporary workspace for each test, plus
 * two jars that each hold one empty entry. With a cache id set, createURLClassLoader must return
 * one shared loader that gains each call's URLs. That loader stays open after closeURLClassLoader
 * until ClassLoaderCache removes it. Without a cache id, each call gives a new loader, and
 * closeURLClassLoader closes it.
 */
package com.lorrilix.artop.executer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The class loaders of the executers and their cache.
 */
public class ARExecuterClassLoaderTest {

	@Rule
	public final TemporaryFolder workspace = new TemporaryFolder();

	private ARExecuter executer;
	private URL first;
	private URL second;

	@Before
	public void createProject() throws IOException {
		workspace.newFolder("p");
		workspace.newFile("p/.project");
		System.setProperty(ResourcesPlugin.WORKSPACE_PROPERTY, workspace.getRoot().getPath());
		IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject("p");
		executer = new ARExecuter(project) {
		};
		first = library("first");
		second = library("second");
	}

	/**
	 * @return a jar holding the entry of the name
	 */
	private URL library(String entry) throws IOException {
		// TemporaryFolder.newFile fails if the file already exists, so each entry name can be used
		// once per test.
		File file = workspace.newFile(entry + ".jar");
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file))) {
			// The entry has no content; findResource only needs the name to be present.
			out.putNextEntry(new JarEntry(entry));
		}
		return file.toURI().toURL();
	}

	@Test
	public void cacheIdSharesAndGrowsOneLoaderUntilRemoved() {
		executer.setCacheId("shared");
		URLClassLoader loader = (URLClassLoader) executer.createURLClassLoader(List.of(first));
		// The second call returns the cached loader and adds the second jar to it instead of
		// making a new loader.
		assertSame(loader, executer.createURLClassLoader(List.of(second)));
		executer.closeURLClassLoader(loader);
		// The shared loader is still open after closeURLClassLoader, and it finds entries from
		// both jars.
		assertNotNull(loader.findResource("first"));
		assertNotNull(loader.findResource("second"));
		ClassLoaderCache.getInstance(executer.project).removeClassLoader("shared");
		// Removing the cache entry closes the loader, and a closed URLClassLoader finds nothing,
		// so the lookup returns null.
		assertNull(loader.findResource("first"));
	}

	@Test
	public void emptyCacheIdGivesAFreshLoaderClosedAfterTheRun() {
		URLClassLoader loader = (URLClassLoader) executer.createURLClassLoader(List.of(first));
		// With no cache id set, even the same URL list gives a separate loader on each call.
		assertNotSame(loader, executer.createURLClassLoader(List.of(first)));
		executer.closeURLClassLoader(loader);
		// Without a cache, closeURLClassLoader really closes the loader.
		assertNull(loader.findResource("first"));
	}
}
