/*
 * Each factory method returns a new filter object on every call, so no two callers share a filter.
 * The skip-admin-data filter and both variant-handling filters are all PassThroughFilter
 * instances. The two ECUC families pass their varargs straight to the filter constructors. The
 * qualified-name family differs only in the children flag handed to ARFilterByQualifiedName.
 */
package com.lorrilix.artop.autosar.filter;

import com.lorrilix.artop.autosar.ARModel;

import java.util.Collection;

public class ARFilterServiceImpl implements ARFilterService {

	/**
	 * ARModel of the filters instances
	 */
	protected final ARModel model;

	/**
	 * @param model
	 *                ARModel of the filters instances
	 */
	protected ARFilterServiceImpl(ARModel model) {
		this.model = model;
	}

	@Override
	public ARFilter getEcucFilter() {
		return new EcucFilter();
	}

	@Override
	public ARFilter getEcucFilter(String... shortNamesOfTheModuleDefs) {
		// An empty varargs call gives the same filter as getEcucFilter(), because the no-argument
		// constructor also passes an empty array.
		return new EcucFilter(shortNamesOfTheModuleDefs);
	}

	@Override
	public ARFilter getEcucDefinitionFilter() {
		return new EcucDefinitionFilter();
	}

	@Override
	public ARFilter getEcucDefinitionFilter(String... shortNamesOfTheModuleDefs) {
		return new EcucDefinitionFilter(shortNamesOfTheModuleDefs);
	}

	@Override
	public ARFilter getSkipAdminDataFilter() {
		return new PassThroughFilter();
	}

	@Override
	public ARFilter getPackageableFilter() {
		return new PackageableFilter();
	}

	@Override
	public ARFilter getVariantHandlingFilter() {
		return new PassThroughFilter();
	}

	@Override
	public ARFilter getEcucVariantHandlingFilter() {
		return new PassThroughFilter();
	}

	@Override
	public ARFilter getFilterByQualifiedNameWithChildren(Collection<String> pathes) {
		// Passing true also accepts descendants of each path, for example "/Pkg/Mod/Cont" for
		// "/Pkg/Mod".
		return new ARFilterByQualifiedName(pathes, true);
	}

	@Override
	public ARFilter getFilterByQualifiedNameWithoutChildren(Collection<String> pathes) {
		return new ARFilterByQualifiedName(pathes, false);
	}

	@Override
	public ARFilter getFilterByQualifiedNameWithChildren(String path) {
		// The single path is wrapped in a one-element list, so the matching is the same as the
		// Collection variant given one path.
		return new ARFilterByQualifiedName(path, true);
	}

	@Override
	public ARFilter getFilterByQualifiedNameWithoutChildren(String path) {
		return new ARFilterByQualifiedName(path, false);
	}

}
