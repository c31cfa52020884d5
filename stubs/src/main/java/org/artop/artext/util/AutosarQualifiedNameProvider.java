/* Stand-in for ARText (Artop) formula support: qualified names of AUTOSAR elements. */
package org.artop.artext.util;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.LinkedList;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.naming.IQualifiedNameProvider;
import org.eclipse.xtext.naming.QualifiedName;

/**
 * Names a referrable AUTOSAR element by the short names of itself and its referrable containers: the element at
 * {@code /Pkg/Sub/A} is {@code Pkg.Sub.A}.
 */
public class AutosarQualifiedNameProvider extends IQualifiedNameProvider.AbstractImpl {

	/**
	 * @return the qualified name, or null for an element that is not referrable or lacks a short name on its path
	 */
	@Override
	public QualifiedName getFullyQualifiedName(EObject object) {
		if (!(object instanceof GReferrable)) {
			return null;
		}
		LinkedList<String> segments = new LinkedList<String>();
		for (EObject current = object; current != null; current = current.eContainer()) {
			if (current instanceof GReferrable) {
				String shortName = ((GReferrable) current).gGetShortName();
				if (shortName == null) {
					return null;
				}
				segments.addFirst(shortName);
			}
		}
		return QualifiedName.create(segments);
	}
}
