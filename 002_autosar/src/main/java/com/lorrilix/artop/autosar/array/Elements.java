package com.lorrilix.artop.autosar.array;

import com.lorrilix.artop.autosar.specialdata.ARSdg;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for all array elements.
 */
public class Elements extends AbstractList<Element> {
	public static final String ARRAY_ELEMENTS_GID = "ELEMENTS";

	/**
	 * Cached flat list of leaves. Null means it must be rebuilt; it is reset whenever elements are
	 * added.
	 */
	protected List<Element> allLeafs;
	private final List<Element> elements = new ArrayList<Element>();

	/**
	 * Create blank array elements.
	 */
	Elements() {
		super();
	}

	/**
	 * Create and load existing definition (kind of loading).
	 * 
	 * @param definition
	 * @param elements
	 */
	Elements(ArrayDefinition definition, ARSdg elements) {
		super();
		load(definition, elements);
	}

	/**
	 * Add default array elements for each role. Use the resolver to add
	 * referrables. If dimension has a sub dimension it will recursively added as sub array element(s).
	 * 
	 * @param dimension
	 *            the dimension to add all elements.
	 * @param role
	 *            the role for all dimension elements.
	 * @param resolver
	 */
	public void addDefaultArrayElements(Dimension dimension, Role role, ElementReferrablesResolver resolver) {
		addDefaultArrayElements(dimension, role, resolver, null);
	}

	/**
	 * Recursive call.
	 * 
	 * @param dimension
	 * @param role
	 * @param resolver
	 * @param parentElement
	 */
	private void addDefaultArrayElements(Dimension dimension, Role role, ElementReferrablesResolver resolver, Element parentElement) {
		final Dimension subDimension = dimension.getSubDimension();
		// At the top level, elements go into this list. Below it, they go into the parent Element,
		// which is itself a List.
		List<Element> elements = (null == parentElement) ? this.elements : parentElement;
		allLeafs = null; // reset flat list
		for (int i = 0; i < dimension.getSize(); i++) {
			// An existing element at index i is reused, so repeated calls only add the missing
			// elements but run the resolver again.
			Element element = (elements.size() > i) ? (Element) elements.get(i) : null;
			if (null == element) {
				element = new Element(i, dimension.getElementName(i));
				elements.add(element);
			}
			if (null != parentElement) {
				element.setParent(parentElement);
			}
			// The resolver runs only on the last dimension, for the role and for every descendant
			// role in pre-order.
			if (subDimension == null) {
				final Iterator<Role> roleIterator = role.iterateAllRoles();
				while (roleIterator.hasNext()) {
					resolver.resolve(element, roleIterator.next());
				}
			} else {
				addDefaultArrayElements(subDimension, role, resolver, element);
			}
		}
	}

	/**
	 * Use for navigation or filtering. Flat iteration over all array elements recursively excluding all non
	 * leaf elements. 
	 * 
	 * @return
	 */
	public List<Element> getAllLeafs() {
		if (allLeafs == null) {
			allLeafs = new ArrayList<Element>();
			for (Element element : elements) {
				for (Element elementLeaf : element.getLeafs()) {
					allLeafs.add(elementLeaf);
				}
			}
		}
		return allLeafs;
	}

	public Element getElementByNamedIndices(String... indexNames) {
		Element result = null;
		for (Element element : elements) {
			// Checks each top-level element, then its leaves. Intermediate elements below the top
			// level are never matched.
			if (element.hasIndexName(indexNames)) {
				result = element;
				break;
			} else {
				for (Element elementLeaf : element.getLeafs()) {
					if (elementLeaf.hasIndexName(indexNames)) {
						result = elementLeaf;
						break;
					}
				}
				if (null != result) {
					break;
				}
			}
		}
		return result;
	}

	public Element getElementByIndices(Integer[] indices) {
		// go through all elements using the index
		Element result = null;
		List<Element> elements = this.elements;
		// Each index descends one level. An empty array returns null, and an index out of range
		// throws IndexOutOfBoundsException.
		for (Integer index : indices) {
			result = elements.get(index);
			elements = result;
		}
		return result;
	}

	// Redundant to make the implementation of this type more clearer.
	@Override
	public Element get(int index) {
		return elements.get(index);
	}

	@Override
	public int size() {
		return elements.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.AbstractList#iterator()
	 */
	@Override
	public Iterator<Element> iterator() {
		// Iteration yields the flat leaf list, while get and size address the top-level elements.
		// A for-each over Elements therefore visits leaves.
		if (allLeafs == null) {
			allLeafs = new ArrayList<Element>();
			for (final Element arrayElement : elements) {
				allLeafs.addAll(arrayElement.getLeafs());
			}
		}
		return allLeafs.iterator();
	}

	void save(ARSdg definition) {
		// TODO old definitions will not be overwritten
		if (elements.size() > 0) {
			// Nothing is written when there are no elements.
			ARSdg parentSdg = definition.addSdg(ARRAY_ELEMENTS_GID);
			for (Element element : elements) {
				element.save(parentSdg);
			}
		}
	}

	/**
	 * Load values from {@link ARSdg}
	 */
	void load(ArrayDefinition definition, ARSdg elements) {
		final List<ARSdg> sdgs = elements.getSdgs(Element.ARRAY_ELEMENT_GID);
		for (final ARSdg dimensionSdg : sdgs) {
			final Element arrayElement = new Element(definition.getDimensions().getDimension(), definition.getRoles(), dimensionSdg);
			this.elements.add(arrayElement);
			allLeafs = null;
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((elements == null) ? 0 : elements.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Elements other = (Elements) obj;
		if (elements == null) {
			if (other.elements != null) {
				return false;
			}
		} else if (!elements.equals(other.elements)) {
			return false;
		}
		return true;
	}

}
