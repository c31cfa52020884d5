package com.lorrilix.artop.autosar.filter;

import com.lorrilix.artop.autosar.ARUtil;

import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.Collection;
import java.util.Collections;

import org.eclipse.emf.ecore.EObject;

/**
 *
 * {@link ARFilterByQualifiedName} filters {@link GReferrable} by qualified names, which are in
 * {@link #acceptedPaths}. Each filter accepts only {@link GReferrable}, whose qualified name implies elements (or is the
 * same as) from {@link #acceptedPaths}. Moreover it accepts also children of pointed elements with qualified names,
 * which are in {@link #acceptedPaths} in case {@link #isAcceptChildren} set to <code>true</code>.
 *
 */
public class ARFilterByQualifiedName extends AbstractARFilter {

	private final Collection<String> acceptedPaths;

	private final boolean isAcceptChildren;

	/**
	 * @param acceptedPaths
	 *                 qualified names
	 * @param isAcceptChildren
	 *                 if <code>true</code>, then children of pointed element are also accepted.
	 */
	ARFilterByQualifiedName(Collection<String> acceptedPaths, boolean isAcceptChildren) {
		this.acceptedPaths = acceptedPaths;
		this.isAcceptChildren = isAcceptChildren;
	}

	/**
	 * @param acceptedPath
	 *                 path, which filter will instance accept
	 * @param isAcceptChildren
	 *                 if <code>true</code>, then children of pointed element are also accepted.
	 */
	ARFilterByQualifiedName(String acceptedPath, boolean isAcceptChildren) {
		this(Collections.singletonList(acceptedPath), isAcceptChildren);
	}

	@Override
	public boolean accept(EObject object) {
		// The GAUTOSAR root is accepted whatever the paths are; every other non-GReferrable object
		// is rejected.
		boolean result = object instanceof GAUTOSAR;
		if (!result && object instanceof GReferrable) {
			String path = ARUtil.getPathWithoutResource(object);
			for (String acceptedPath : acceptedPaths) {
				// Paths compare by whole segments. With accepted path "/Pkg/Mod", the element
				// "/Pkg" is accepted as its ancestor, "/Pkg/ModX" is not.
				result = (acceptedPath + "/").startsWith(path + "/");
				if (isAcceptChildren) {
					// With children enabled, "/Pkg/Mod/Cont" is also accepted as a descendant of
					// "/Pkg/Mod".
					result |= (path + "/").startsWith(acceptedPath + "/");
				}

				// The first matching path decides; the remaining paths are not checked.
				if (result) {
					break;
				}
			}
		}

		return result;
	}
}
