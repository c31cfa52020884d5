/*
 * Keeps an ordered list of roles beside a map from type to role that speeds up lookups by type.
 * The list-changing overrides update the map with each change, and getRoleByType falls back to
 * scanning the list and refills the map on a miss. Loading builds one role per ROLE group under a
 * ROLES group, and save writes that group back only when there are roles.
 */
package com.lorrilix.artop.autosar.array;

import com.lorrilix.artop.autosar.specialdata.ARSdg;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A collection of roles.
 */
public class Roles extends AbstractList<Role> {
	public static final String ARRAY_ROLES_GID = "ROLES";

	/**
	 * Public, so it can be changed without touching the map; the fallback scan in getRoleByType
	 * covers that.
	 */
	public List<Role> roles = new ArrayList<Role>();
	/**
	 * With two roles of the same type, the later put wins.
	 */
	private final Map<String, Role> role_roleTypeMap = new HashMap<String, Role>();

	Roles() {
		super();
	}

	Roles(ArrayDefinition definition, ARSdg roles) {
		this();
		for (ARSdg sdg : roles.getSdgs(Role.ARRAY_ROLE_GID)) {
			Role role = new Role(definition, sdg);
			this.roles.add(role);
			role_roleTypeMap.put(role.getType(), role);
		}
	}

	@Override
	public void add(int index, Role e) {
		// add one by index
		roles.add(index, e);
		role_roleTypeMap.put(e.getType(), e);
	}

	@Override
	public Role set(int index, Role element) {
		Role old = roles.set(index, element);
		// Drops the replaced role's type before mapping the new one.
		role_roleTypeMap.remove(old.getType());
		role_roleTypeMap.put(element.getType(), element);
		return old;
	}

	@Override
	public Role remove(int index) {
		Role result = roles.remove(index);
		role_roleTypeMap.remove(result.getType());
		return result;
	}

	@Override
	public Role get(int index) {
		Role result = roles.get(index);
		role_roleTypeMap.remove(result.getType());
		return result;
	}

	@Override
	public int size() {
		return roles.size();
	}

	/**
	 * Returns the role for a given type.
	 * 
	 * @param roleType
	 * @return
	 */
	public Role getRoleByType(String roleType) {
		// search
		Role result = role_roleTypeMap.get(roleType);
		// On a miss the list is scanned in order and the first role of that type is cached.
		if (null == result) {
			for (final Role role : roles) {
				if (roleType.equals(role.getType())) {
					result = role;
					// add the cache
					role_roleTypeMap.put(roleType, role);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Returns true if exist, search for type.
	 * 
	 * @param roleType
	 * @return
	 */
	public boolean containsRoleByType(String roleType) {
		if (null != getRoleByType(roleType)) {
			return true;
		}
		return false;
	}

	/**
	 * Remove a role identified by the type.
	 * 
	 * @param roleType
	 */
	public boolean removeRoleByType(String roleType) {
		Role role = getRoleByType(roleType);
		// remove from cache
		role_roleTypeMap.remove(roleType);
		// AbstractList.remove(Object) finds the role by equals, meaning by type, and calls
		// remove(int); when no role has the type, nothing is found and false is returned.
		return remove(role);
	}

	void save(ARSdg definition) {
		// No ROLES group is written for an empty set, which Role.loadRoles reads back as an empty
		// set.
		if (size() > 0) {
			final ARSdg roles = definition.addSdg(ARRAY_ROLES_GID);
			for (Role role : this.roles) {
				role.save(roles);
			}
		}
	}
}
