package com.lorrilix.artop.autosar.filter;

import java.util.Collection;

/**
 * Factory for the AUTOSAR filters. Filters it returns can be combined with and() and or(). Every
 * ECUC and qualified-name filter accepts the GAUTOSAR root. An empty short-name list means no
 * restriction by module definition. With short names given, the ECUC filter still accepts a
 * GModuleConfiguration whose definition is null. The definition filter checks short names only on
 * GModuleDef objects. Qualified-name filters compare paths by whole segments; ancestors of an
 * accepted path are always accepted. Descendants are accepted only by the "WithChildren" variants.
 * The Collection variants work on the given collection as passed. The String variants wrap the
 * single path in a one-element list.
 */
public interface ARFilterService {

	/**
	 * Returns a filter to filter {@link GContainer}, {@link GParameterValue}, {@link GReferenceValue},
	 * {@link GModuleConfiguration} and {@link GARPackage} objects (i.e. all entities that can appear in
	 * {@link GModuleConfiguration} but not all entities appearing in {@link GModuleDef}).
	 *
	 * @return a filter returning all {@link GContainer}, {@link GParameterValue}, {@link GReferenceValue},
	 *         {@link GModuleConfiguration} and {@link GARPackage} objects.
	 */
	ARFilter getEcucFilter();

	/**
	 * Returns a filter similar to the one returned by {@link #getEcucFilter()} except on the optional short names of
	 * the {@link GModuleDef}s the filter is applied to (if the list of the optional short names is empty, the filter
	 * shall be identical to the one returned by {@link #getEcucFilter()}, otherwise it should filter out
	 * {@link GModuleConfiguration}s not belonging to {@link GModuleDef}s specified by those short names.
	 *
	 * @param shortNamesOfTheModuleDefs
	 *                homeModuleDef short names
	 * @return the filter to apply
	 */
	ARFilter getEcucFilter(String... shortNamesOfTheModuleDefs);

	/**
	 * Returns a filter to filter {@link GContainerDef}, {@link GParamConfWithContainer}, {@link GPropConfWithRef},
	 * {@link GModuleDef} and {@link GARPackage} objects (i.e. all entities that can appear in {@link GModuleDef} but
	 * not other entities appearing in {@link GModuleConfiguration}).
	 *
	 * @return a filter returning all {@link GContainerDef}, {@link GParamConfWithContainer}, {@link GPropConfWithRef},
	 *         {@link GModuleDef} and {@link GARPackage} objects.
	 */
	ARFilter getEcucDefinitionFilter();

	/**
	 * Returns a filter similar to the one returned by {@link #getEcucDefinitionFilter()} except on the optional short
	 * names of the {@link GModuleDef}s the filter is applied to (if the list of the optional short names is empty, the
	 * filter shall be identical to the one returned by {@link #getEcucDefinitionFilter()}, otherwise it should filter
	 * out {@link GModuleDef} not belonging to {@link GModuleDef}s specified by those short names.
	 *
	 * @param shortNamesOfTheModuleDefs
	 *                homeModuleDef short names
	 * @return the filter to apply
	 */
	ARFilter getEcucDefinitionFilter(String... shortNamesOfTheModuleDefs);

	/**
	 * @return a {@link PassThroughFilter}
	 */
	ARFilter getSkipAdminDataFilter();

	/**
	 * Returns a filter to filter {@link GPackageableElement} objects.
	 *
	 * @return a filter returning only {@link GPackageableElement} objects.
	 */
	ARFilter getPackageableFilter();

	/**
	 * @return a {@link PassThroughFilter}
	 */
	ARFilter getVariantHandlingFilter();

	/**
	 * @return a {@link PassThroughFilter}
	 */
	ARFilter getEcucVariantHandlingFilter();

	/**
	 * Returns a filter which accepts all {@link GReferrable}, whose qualified name implies elements (or is the same as)
	 * from <code>pathes</code>. This filter also accepts children of pointed elements with qualified names, which are
	 * in pathes.
	 *
	 * @param pathes
	 *                qualified names
	 * @return a filter as described above.
	 */
	ARFilter getFilterByQualifiedNameWithChildren(Collection<String> pathes);

	/**
	 * Returns a filter which accepts all {@link GReferrable}, whose qualified name implies elements (or is the same as)
	 * from <code>pathes</code>.
	 *
	 * @param pathes
	 *                qualified names
	 * @return a filter as described above.
	 */
	ARFilter getFilterByQualifiedNameWithoutChildren(Collection<String> pathes);

	/**
	 * Returns a filter which accepts all {@link GReferrable}, whose qualified name implies the <code>path</code>
	 * (or is the same as it). Moreover it accepts also children of pointed elements with qualified names, which
	 * implies the <code>path</code>.
	 *
	 * @param path
	 *                qualified name
	 * @see #getFilterByQualifiedNameWithChildren(Collection)
	 * @return a filter as described above.
	 */
	ARFilter getFilterByQualifiedNameWithChildren(String path);

	/**
	 * Returns a filter which accepts all {@link GReferrable}, whose qualified name implies the <code>path</code>
	 * (or is the same as it).
	 *
	 * @param path
	 *                qualified name
	 * @see #getFilterByQualifiedNameWithChildren(Collection)
	 * @return a filter as described above.
	 */
	ARFilter getFilterByQualifiedNameWithoutChildren(String path);
}
