/*
 * Models one node of a nested array tree: each Element is a list of its child elements and carries
 * an index, a name, a parent link and referrables grouped by Role. Loading reads an ELEMENT
 * special data group with its INDEX entry, then role groups with referrables, then child ELEMENT
 * groups built against the sub-dimension. Saving writes the same shape back, children first, then
 * one nested group chain per role. Names and paths are composed by walking the parent chain, so
 * parents must be linked before getFullName, getFullPath or hasIndexName give full results.
 */
package com.lorrilix.artop.autosar.array;

import com.lorrilix.artop.autosar.ListUtil;
import com.lorrilix.artop.autosar.specialdata.ARSdg;
import com.lorrilix.artop.autosar.specialdata.ARSdgContents;
import com.lorrilix.libraries.util.common.Key;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Base class for an array element.
 */
public class Element extends AbstractList<Element> {
	/**
	 * GID of the group that stores one element; nested elements appear as child groups with the
	 * same GID, and both load and save look for it.
	 */
	public static final String ARRAY_ELEMENT_GID = "ELEMENT";
	/**
	 * GID of the single data entry holding the element index as a decimal string; load parses it
	 * with Integer.parseInt, so a non-numeric value throws NumberFormatException.
	 */
	public static final String ARRAY_ELEMENT_INDEX_GID = "INDEX";
	public static final String DEFAULT_NAME_SEPARATOR = "_";

	protected int index;
	protected String name;
	/**
	 * Joins names along the parent chain in getFullName and the varargs in hasIndexName; e.g.
	 * parent "A" and child "B" give "A_B".
	 */
	protected String nameSeparator = DEFAULT_NAME_SEPARATOR;

	private ARSdg sdg;
	/**
	 * Null marks a top-level element, which ends the recursion in getFullName and getFullPath.
	 */
	private Element parent;

	/**
	 * Backing list for the AbstractList methods get, size and add, so iterating an Element walks
	 * its direct children; an empty list makes it a leaf.
	 */
	private final List<Element> elements = new ArrayList<Element>();

	/**
	 * Because Role equality compares only the type, roles with the same type share one set here
	 * regardless of their parents.
	 */
	private final Map<Role, Set<GReferrable>> referrableByRole = new HashMap<Role, Set<GReferrable>>();
	/**
	 * Filled only while loading, keyed by role name and referrable, holding the contents of the
	 * group each referrable came from.
	 */
	private final Map<Key, ARSdgContents> referrablesByKey = new HashMap<Key, ARSdgContents>();
	/**
	 * Union of the referrables added under any role, so containsReferrable answers with one set
	 * lookup instead of scanning every role.
	 */
	private final Set<GReferrable> allreferrables = new HashSet<GReferrable>();

	/**
	 * Create default array element for loading
	 * 
	 * @param dimension
	 * @param roles
	 * @param sdg
	 */
	Element(Dimension dimension, Roles roles, ARSdg sdg) {
		super();
		// The group must be stored before load, which reads the index and children from it.
		this.sdg = sdg;
		load(dimension, roles);
	}

	/**
	 * Create default array element for automatic generation of array elements.
	 * 
	 * @param i
	 *            array index
	 * @param name
	 *            The element calculated name
	 */
	Element(int i, String name) {
		super();
		// Generated elements get index and name directly and have no special data group attached.
		this.index = i;
		this.name = name;
	}

	Element setParent(Element element) {
		parent = element;
		return this;
	}

	public Element getParent() {
		return parent;
	}

	public String getNameSeparator() {
		return nameSeparator;
	}

	public boolean isLeaf() {
		if (elements.size() == 0) {
			return true;
		}
		return false;
	}

	public void addReferrable(String roleName, GReferrable referrable) {
		// The wrapped role has no parent, so it matches any stored role of the same type.
		Role simpleRole = new Role(roleName);
		addReferrable(simpleRole, referrable);
	}

	public void addReferrable(Role role, GReferrable referrable) {
		// The per-role set is created on first use; adding the same referrable twice under a role
		// keeps one copy.
		Set<GReferrable> map = referrableByRole.get(role);
		if (null == map) {
			map = new HashSet<GReferrable>();
			referrableByRole.put(role, map);
		}
		map.add(referrable);
		// add referrable globally
		allreferrables.add(referrable);
	}

	public void addReferrables(String roleName, List<? extends GReferrable> referrables) {
		for (GReferrable referrable : referrables) {
			addReferrable(roleName, referrable);
		}
	}

	/**
	 * Get for a role a list of referrables.
	 * 
	 * @param roleNames
	 * @return
	 */
	public List<GReferrable> getReferrables(String... roleNames) {
		// toRoleLeaf reverses the names and returns the root: ("A","B") becomes role "B" with
		// child "A", and the lookup then matches any stored role of type "B".
		Role role = Role.toRoleLeaf(roleNames);
		return getReferrables(role);
	}

	public List<GReferrable> getReferrables(Role role) {
		Set<GReferrable> result = referrableByRole.get(role);
		if (null == result) {
			result = Collections.emptySet();
		}
		// Copied into a new unmodifiable list, so later changes to the element do not show in it;
		// order follows the HashSet and is not fixed.
		return Collections.unmodifiableList(new ArrayList<GReferrable>(result));
	}

	public GReferrable getSingleReferrable(String... roleNames) {
		return ListUtil.getSingleResult(getReferrables(roleNames));
	}

	public boolean removeReferrable(GReferrable referrable, String... roleNames) {
		Role role = Role.toRoleLeaf(roleNames);
		boolean result = false;
		final Set<GReferrable> map = referrableByRole.get(role);
		if (null != map) {
			// The role built from names has no parent, so getTypePath gives just its type, the
			// same form loadReferrables uses for the key.
			result = map.remove(referrable);
			// remove by key
			referrablesByKey.remove(new Key(role.getTypePath(), referrable));
		}
		return result;
	}

	public boolean containsReferrable(GReferrable referrable) {
		boolean result = false;
		if (allreferrables.contains(referrable)) {
			result = true;
		}
		return result;
	}

	public boolean containsReferrable(String referrableName) {
		boolean result = false;
		if (null != referrableName) {
			// Linear scan comparing short names; the inner break plus the check below leave both
			// loops at the first match.
			for (final Map.Entry<Role, Set<GReferrable>> entry : referrableByRole.entrySet()) {
				for (final GReferrable referrable : entry.getValue()) {
					String referrableTempName = referrable.gGetShortName();
					if (referrableTempName.equals(referrableName)) {
						result = true;
						break;
					}
				}
				if (result) {
					break;
				}
			}
		}
		return result;
	}

	public String getRoleNameByReferrable(GReferrable referrable) {
		String result = null;
		// Takes the first role in HashMap order that holds the referrable, so for a referrable
		// under several roles the pick is not fixed; null when none holds it.
		for (final Map.Entry<Role, Set<GReferrable>> entry : referrableByRole.entrySet()) {
			if (entry.getValue().contains(referrable)) {
				result = entry.getKey().getType();
				break;
			}
		}
		return result;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public boolean hasIndexName(String... elementNames) {
		// varargs to string
		String fullName = "";
		for (int i = 0; i < elementNames.length; i++) {
			fullName += elementNames[i];
			if (i + 1 < elementNames.length) {
				fullName += getNameSeparator();
			}
		}
		// Compare names
		return getFullName().equals(fullName);
	}

	public String getFullName() {
		// Recurses through parents: "A" above "B" above "C" gives "A_B_C", each level inserting
		// its own separator.
		String temp = (null != parent) ? parent.getFullName() + nameSeparator : "";
		return temp + name;
	}

	public List<String> getFullPath() {
		// Same walk as getFullName but keeps the names apart, e.g. ["A","B","C"], top element
		// first.
		final List<String> path = new ArrayList<String>();
		if (null != parent) {
			// collect parentNames
			path.addAll(parent.getFullPath());
		}
		path.add(name);
		return path;
	}

	public List<Element> getChildren() {
		// Returns the backing list itself, so changes through it change this element.
		return elements;
	}

	@Override
	public Element get(int index) {
		return elements.get(index);
	}

	@Override
	public int size() {
		return elements.size();
	}

	@Override
	public void add(int index, Element e) {
		// Adding through the list interface does not link the child; setParent has to be called
		// separately.
		elements.add(index, e);
	}

	/**
	 * Used for loading.
	 * 
	 * @param dimension
	 * @param roles
	 */
	private void load(Dimension dimension, Roles roles) {
		// The index is read first because the dimension derives the element name from it.
		index = Integer.parseInt(sdg.getSingleSd(ARRAY_ELEMENT_INDEX_GID).getValue());
		name = dimension.getElementName(index);
		loadReferrables(roles, sdg);
		final List<ARSdg> sdgs = sdg.getSdgs(ARRAY_ELEMENT_GID);
		// Each child group is built against the sub-dimension and linked back to this element; the
		// loop variable shadows the sdg field here.
		for (final ARSdg sdg : sdgs) {
			final Element subElement = new Element(dimension.getSubDimension(), roles, sdg);
			subElement.setParent(this);
			elements.add(subElement);
		}
	}

	/**
	 * Load referrables from all possible dimensions.
	 * 
	 * @param roles
	 * @param sdgParent
	 */
	private void loadReferrables(Roles roles, ARSdg sdgParent) {
		// A child group whose GID matches a role type at this level contributes its referrables;
		// every role's nested roles are then searched one level deeper within the same child
		// group.
		for (ARSdg child : sdgParent.getSdgs()) {
			if (roles.containsRoleByType(child.getGid())) {
				// load referrables for an lower dimension
				loadReferrables(child);
			}
			for (Role role : roles) {
				// Load referrables if it is a role
				loadReferrables(role.getRoles(), child);
			}
		}
	}

	private void loadReferrables(ARSdg sdg) {
		final String roleName = sdg.getGid();
		for (final GReferrable referrable : sdg.getReferrables()) {
			addReferrable(roleName, referrable);
			// The key uses the bare GID, the same form removeReferrable rebuilds from a parentless
			// role.
			referrablesByKey.put(new Key(roleName, referrable), sdg.getSdgContents());
		}
	}

	void save(ARSdg parentElement) {
		// Each call adds a new ELEMENT group; groups already under parentElement are not replaced.
		final ARSdg elementSdg = parentElement.addSdg(ARRAY_ELEMENT_GID);
		elementSdg.addSd(ARRAY_ELEMENT_INDEX_GID).setValue("" + getIndex());
		for (Element childElement : elements) {
			childElement.save(elementSdg);
		}
		for (Role role : referrableByRole.keySet()) {
			final Set<GReferrable> referrables = referrableByRole.get(role);
			if (referrables.size() > 0) {
				// get container (parentSdg+roles)
				ARSdg referrablesSdg = elementSdg;
				// iterateToRoot yields the root first and this role last, so the walk goes
				// downward, reusing or creating one group per role type; a role with path "A:B"
				// ends in group B inside A inside the element group.
				for (Iterator<Role> iterator = role.iterateToRoot(); iterator.hasNext();) {
					Role that = iterator.next();
					ARSdg roleSdg = referrablesSdg.getOrAddSdgContents().getSingleSdg(that.getType());
					if (null == roleSdg) {
						// no exists
						roleSdg = referrablesSdg.addSdg(that.getType());
					}
					referrablesSdg = roleSdg;
				}
				// The referrables go only into the innermost group of the chain.
				referrablesSdg.addReferrables(new ArrayList<GReferrable>(referrables));
			}
		}
	}

	@Override
	public String toString() {
		String result = "ArrayElement [name=" + name + ", index=" + index + ", referrables=" + referrableByRole + "]";
		// Turns the braces from the map's text into brackets.
		result = result.replaceAll("\\{", "[").replaceAll("\\}", "]");
		return result;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// AbstractList's hash already covers the children; index and name are mixed in, while
		// parent and referrables are left out.
		int result = super.hashCode();
		result = prime * result + ((elements == null) ? 0 : elements.hashCode());
		result = prime * result + index;
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// AbstractList.equals returns false for anything that is not a List and compares the
		// children in order, recursing into their equals.
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Element other = (Element) obj;
		if (elements == null) {
			if (other.elements != null) {
				return false;
			}
		} else if (!elements.equals(other.elements)) {
			return false;
		}
		if (index != other.index) {
			return false;
		}
		if (name == null) {
			if (other.name != null) {
				return false;
			}
		} else if (!name.equals(other.name)) {
			return false;
		}
		return true;
	}

	/**
	 * Depth-first: a childless element yields itself, otherwise its children's leaves in order; A
	 * with children B (holding B1) and C gives [B1, C].
	 */
	public Collection<? extends Element> getLeafs() {
		Collection<Element> arrayElements = new ArrayList<Element>();
		if (!isEmpty()) {
			for (final Element element : this) {
				arrayElements.addAll(element.getLeafs());
			}
		} else {
			// no recursive call
			arrayElements.add(this);
		}
		return arrayElements;
	}
}
