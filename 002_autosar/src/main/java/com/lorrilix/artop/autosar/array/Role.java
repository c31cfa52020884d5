/*
 * Models a tree of role types that group referrables inside array elements. A role is read from a
 * ROLE group with TYPE, NAME and optional DESCRIPTION entries plus a nested ROLES group, or built
 * in code through toRole and addRole, which link children to their parent. Parent links drive
 * getTypePath, iterateToRoot and isPartOf, and save writes the same group shape back. Equality and
 * hash use only the type, so roles act as map keys by type alone.
 */
package com.lorrilix.artop.autosar.array;

import com.lorrilix.artop.autosar.specialdata.ARSd;
import com.lorrilix.artop.autosar.specialdata.ARSdg;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Base class for a role.
 */
public class Role {
	public static final String TYPE = "TYPE";
	public static final String NAME = "NAME";
	public static final String DESCRIPTION = "DESCRIPTION";
	public static final String ARRAY_ROLE_GID = "ROLE";

	/**
	 * Null for roles built from a type alone, which serve as lookup keys; addArrayElements
	 * dereferences it.
	 */
	private final ArrayDefinition definition;
	private final String type;
	private String name = null;
	private String description = null;

	private Roles roles;
	/**
	 * Null marks a root role for getTypePath, iterateToRoot and isPartOf.
	 */
	Role parent;

	Role(ArrayDefinition definition, ARSdg sdg) {
		super();
		this.definition = definition;

		// A missing NAME or TYPE entry leaves the field null, as for the optional DESCRIPTION.
		ARSd sd = sdg.getSingleSd(NAME);
		this.name = (sd != null) ? sd.getValue() : null;
		sd = sdg.getSingleSd(TYPE);
		this.type = (sd != null) ? sd.getValue() : null;
		// optional
		sd = sdg.getSingleSd(DESCRIPTION);
		this.description = (sd != null) ? sd.getValue() : null;
		// childs
		loadRoles(sdg);
	}

	Role(ArrayDefinition definition, String type) {
		super();
		this.type = type;
		this.definition = definition;
		roles = new Roles();
	}

	Role(String type) {
		super();
		this.type = type;
		this.definition = null;
		roles = new Roles();
	}

	/**
	 * The first type becomes the returned root and every later type is added as its direct child,
	 * not nested: ("A","B","C") gives A with children B and C; no types gives null.
	 */
	static Role toRole(String... types) {
		Role result = null;
		for (final String type : types) {
			if (null != result) {
				result.addRole(type);
			} else {
				result = new Role(type);
			}
		}
		return result;
	}

	static Role toRoleLeaf(String... types) {
		// Arrays.asList is backed by the varargs array, so reversing also reorders an array the
		// caller passed in directly; ("X","Y") yields root Y with child X.
		List<String> reserved = Arrays.asList(types);
		Collections.reverse(reserved);
		return toRole(reserved.toArray(new String[types.length]));
	}

	private void loadRoles(ARSdg sdg) {
		// search for existing
		final int SIZE = sdg.getSdgs(Roles.ARRAY_ROLES_GID).size();
		// Zero ROLES groups gives an empty set; otherwise one group is read through getSingleSdg.
		switch (SIZE) {
		case 0:
			roles = new Roles();
			break;
		default:
			_loadRoles(sdg);
			break;
		}
	}

	private void _loadRoles(ARSdg sdg) {
		final ARSdg sdgRoles = sdg.getSingleSdg(Roles.ARRAY_ROLES_GID);
		if (null != sdgRoles) {
			roles = new Roles(definition, sdgRoles);
		}
	}

	String getTypePath() {
		String result;
		if (isRootRole()) {
			result = type;
		} else {
			// Built from the root down, e.g. "A:B:C" for C under B under A.
			result = parent.getTypePath() + ":" + type;
		}
		return result;
	}

	public Role getRoleByType(String type) {
		return roles.getRoleByType(type);
	}

	public Role addRole(String roleType) {
		Role result;
		// Child types are unique per parent: an existing child of that type is returned as it is.
		if (!roles.containsRoleByType(roleType)) {
			result = new Role(definition, roleType);
			roles.add(result);
			result.parent = this;
		} else {
			result = roles.getRoleByType(roleType);
		}
		return result;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Role setName(String name) {
		this.name = name;
		return this;
	}

	public String getDescription() {
		return description;
	}

	public Role setDescription(String description) {
		this.description = description;
		return this;
	}

	public Roles getRoles() {
		return roles;
	}

	public Role getParent() {
		return parent;
	}

	public boolean isRootRole() {
		if (null == parent) {
			return true;
		}
		return false;
	}

	public boolean isLeaf() {
		return roles.isEmpty();
	}

	List<Role> collectChildren() {
		if (isLeaf()) {
			// Pre-order: this role, then each child's subtree; A with children B (holding B1) and
			// C gives [A, B, B1, C].
			return Arrays.asList(this);
		}
		List<Role> result = new ArrayList<Role>();
		result.add(this);
		for (Role x : roles) {
			result.addAll(x.collectChildren());
		}
		return result;
	}

	public Iterator<Role> iterateAllRoles() {
		List<Role> result = collectChildren();
		return result.iterator();
	}

	/**
	 * Create a iterator with items to the root role of this role.
	 * 
	 * @return
	 */
	public Iterator<Role> iterateToRoot() {
		Iterator<Role> iterator;
		if (this.isRootRole()) {
			iterator = Arrays.asList(this).iterator();
		} else {
			final LinkedList<Role> stack = new LinkedList<Role>();
			Role that = this;
			stack.push(that);
			// push puts each parent in front, so iteration runs root first and this role last: C
			// under B under A gives A, B, C.
			while (that != null && !that.isRootRole()) {
				that = that.getParent();
				if (that != null) {
					stack.push(that);
				}
			}
			iterator = stack.iterator();
		}
		return iterator;
	}

	public String getArrayElementName(Element element) {
		// E.g. type "T" and element full name "A_B" give "T_A_B".
		return getType() + element.getNameSeparator() + element.getFullName();
	}

	public void addArrayElements(ElementReferrablesResolver resolver) {
		definition.addArrayElements(this, resolver);
	}

	void save(ARSdg roles) {
		// TYPE is always written, NAME and DESCRIPTION only when set; each call adds a new ROLE
		// group.
		final ARSdg role = roles.addSdg(ARRAY_ROLE_GID);
		// (re)create
		// create type
		role.addSd(TYPE).setValue(getType());
		if (getName() != null) {
			role.addSd(NAME).setValue(getName());
		}
		if (getDescription() != null) {
			role.addSd(DESCRIPTION).setValue(getDescription());
		}
		this.roles.save(role);
	}

	public boolean isPartOf(Role that) {
		// Types must match at each level up both parent chains; a root role matches any role of
		// its type, but a non-root role never matches a root one.
		boolean result = getType().equals(that.getType());
		if (result && !isRootRole()) {
			result = !that.isRootRole() && getParent().isPartOf(that.getParent());
		}
		return result;
	}

	@Override
	public String toString() {
		return "Role [type=" + type + ", name=" + name + ", description=" + description + "]";
	}

	@Override
	public int hashCode() {
		// Only the type is hashed, matching equals.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		return result;
	}

	/**
	 * Roles are equal if their types are equal.
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Role other = (Role) obj;
		if (type == null) {
			if (other.type != null) {
				return false;
			}
		} else if (!type.equals(other.type)) {
			return false;
		}
		return true;
	}

}
