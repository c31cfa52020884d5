package com.lorrilix.artop.autosar.array;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.specialdata.ARSd;
import com.lorrilix.artop.autosar.specialdata.ARSdg;
import com.lorrilix.artop.autosar.specialdata.ARSpecialDataService;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

/**
 * Definition of an Array support in the Model
 */
public class ArrayDefinition {
	/**
	 * Special data of a {@link ArrayDefinition}
	 */
	public static final String ARRAY_DEFINITION_GID = "ARRAY-DEFINITION";

	/**
	 * Name of the {@link ArrayDefinition}
	 */
	public static final String ARRAY_DEFINITION_NAME = "NAME";

	public static final String NAME_SEPERATOR = "__";

	private ARSpecialDataService specialDataService;

	private ARSdg sdg;
	private Dimensions dimensions;
	private Elements elements;
	private Roles roles;

	private String name;
	protected final ARModel model;

	/**
	 * A new definition starts with empty roles and elements and a default Dimensions, so save and
	 * addRole work right away.
	 */
	ArrayDefinition(ARSpecialDataService specialDataService, ARModel model) {
		// since there is default dimension
		dimensions = new Dimensions(model);
		elements = new Elements();
		roles = new Roles();
		this.specialDataService = specialDataService;
		this.model = model;
	}

	ArrayDefinition(ARSpecialDataService specialDataService, String definitionName, ARModel model) {
		this(specialDataService, model);
		name = definitionName;
	}

	/**
	 * This leaves specialDataService unset, so such a definition cannot be saved. Use the
	 * three-argument variant when it will be written back. A missing sub-group leaves its field
	 * null, and the save helpers skip null parts.
	 */
	ArrayDefinition(ARSdg sdg, ARModel model) {
		this.sdg = sdg;
		this.model = model;

		loadRoles(sdg);
		loadDimensions(sdg);
		loadElements(sdg);

		// Must run after loadDimensions, because a missing NAME entry falls back to the name
		// derived from the dimensions.
		loadName();
	}

	ArrayDefinition(ARSdg sdg, ARSpecialDataService specialDataService, ARModel model) {
		this(sdg, model);
		this.specialDataService = specialDataService;
	}

	private void loadName() {
		ARSd nameSd = sdg.getSingleSd(ARRAY_DEFINITION_NAME);
		// A stored NAME entry wins. Without it, the name is derived and an ARException is thrown
		// if no dimension exists.
		name = nameSd != null ? nameSd.getValue() : getNameByDimensions();
	}

	private void loadDimensions(ARSdg sdg) {
		ARSdg dimensionsDef = sdg.getSingleSdg("DIMENSIONS");
		if (dimensionsDef != null) {
			dimensions = new Dimensions(dimensionsDef, model);
		}
	}

	private void loadRoles(ARSdg sdg) {
		ARSdg rolesSdg = sdg.getSingleSdg("ROLES");
		if (rolesSdg != null) {
			roles = new Roles(this, rolesSdg);
		}
	}

	private void loadElements(ARSdg sdg) {
		ARSdg elementsSdg = sdg.getSingleSdg("ELEMENTS");
		if (elementsSdg != null) {
			elements = new Elements(this, elementsSdg);
		}
	}

	/**
	 * Return the stored {@link ARSdg} object
	 * 
	 * @return the stored {@link ARSdg} object
	 */
	ARSdg getSdg() {
		return sdg;
	}

	public String getName() {
		String result;
		// An unnamed definition derives its name on every call, so the name follows later
		// dimension changes until save writes it down.
		if (name == null) {
			result = getNameByDimensions();
		} else {
			result = name;
		}
		return result;
	}

	/**
	 * Joins the dimension chain with NAME_SEPERATOR. For example, "A" with sub-dimension "B" and
	 * that with "C" gives "A__B__C". Throws when there is no top dimension.
	 */
	String getNameByDimensions() {
		String result;
		Dimension dim = dimensions != null ? (dimensions.getDimension() != null ? dimensions.getDimension() : null) : null;
		if (dim != null) {
			result = dim.getName();
			Dimension subDimension = dim.getSubDimension();
			while (subDimension != null) {
				result += NAME_SEPERATOR + subDimension.getName();
				subDimension = subDimension.getSubDimension();
			}
		} else {
			throw new ARException("No dimensions defined");
		}
		return result;
	}

	void save(ARSdg powerSarSdg) {
		// Every save builds a new group and appends it; the earlier group is not removed. Saving
		// twice therefore stores the definition twice, and sdg afterwards points to the newest
		// copy.
		sdg = specialDataService.createSdg(ARRAY_DEFINITION_GID);
		// The current name, derived or not, is written explicitly, so a derived name is fixed at
		// save time.
		sdg.addSd(ARRAY_DEFINITION_NAME).setValue(getName());

		saveRoles(sdg);
		saveDimensions(sdg);
		saveElements(sdg);

		powerSarSdg.addSdg(sdg);
	}

	private void saveRoles(ARSdg definition) {
		if (roles != null) {
			roles.save(definition);
		}
	}

	private void saveDimensions(ARSdg definition) {
		if (dimensions != null) {
			dimensions.save(definition);
		}
	}

	private void saveElements(ARSdg definition) {
		if (elements != null) {
			elements.save(definition);
		}
	}

	/**
	 * adds a role to this array definition.
	 * 
	 * @param roleType
	 *            type of the new role
	 * @return Role a new role or the found role if it exists before.
	 */
	public Role addRole(String roleType) {
		// A duplicate role type is not added again; the existing role is returned instead.
		if (!roles.containsRoleByType(roleType)) {
			Role tempRole = new Role(this, roleType);
			roles.add(tempRole);
		}
		Role result = roles.getRoleByType(roleType);
		return result;
	}

	/**
	 * Returns <code>true</code> if the given {@link Roles} object has an role
	 * defined with the given name. The comparison is case sensitive.
	 * 
	 * @param roleName
	 *            the name to find
	 * @return <code>true</code> if roles contain role with the given name (case sensitive), <code>false</code>
	 */
	public boolean containsRoleByType(String roleName) {
		return roles.containsRoleByType(roleName);
	}

	/**
	 * Returns the matching role. The matching is done case sensitive. If no
	 * matching role is found, <code>null</code> is returned
	 * 
	 * @see Roles#getRoleByType(String)
	 * 
	 * @param roleName
	 *            the name of the new role
	 * @return the matching role or <code>null</code>
	 */
	public Role getRoleByType(String roleName) {
		return roles.getRoleByType(roleName);
	}

	/**
	 * Adds a role to the term array definition.
	 * <p>
	 * Note, if there is a role type which matches one of the given roles,
	 * matching role type will be ignored. The method {@link #addRole(String)}
	 * is used to add a role.
	 * 
	 * @param role
	 *            the role name to add to the all elements
	 * 
	 */
	public ArrayDefinition addRoles(String... roles) {
		for (String role : roles) {
			this.addRole(role);
		}
		return this;
	}

	/**
	 * Add the given {@link Dimension} objects to this {@link ArrayDefinition}.
	 * 
	 * @param dim
	 *            the first dimension
	 * @return this
	 */
	public ArrayDefinition setDimension(Dimension dim) {
		// Needs a non-null dimensions field. This holds for created definitions but not for loaded
		// ones without a DIMENSIONS group.
		dimensions.setDimension(dim);
		return this;
	}

	public Dimensions getDimensions() {
		return dimensions;
	}

	public Roles getRoles() {
		return roles;
	}

	public Elements getElements() {
		return elements;
	}

	/**
	 * Returns the array element in this {@link ArrayDefinition} identified by
	 * the {@link Element} inside the {@link Elements} object with the given
	 * value.
	 * 
	 * @param fullName
	 *            the element types/values to be resolved
	 * @return the {@link Element} or <code>null</code> if not found
	 * @see Elements#getElementByNamedIndices(String...)
	 */
	public Element getElementByNamedIndices(String... fullName) {
		return elements.getElementByNamedIndices(fullName);
	}

	/**
	 * Returns the array entry at the array element position.
	 * 
	 * @param indices
	 *            the position of the array element
	 * @return Element the array element at the index position or <code>null</code>
	 */
	public Element getElementByIndices(Integer... indices) {
		return elements.getElementByIndices(indices);
	}

	/**
	 * Returns the array element in this ArrayDefinition identified by the
	 * {@link GReferrable}.
	 * 
	 * @param referrable
	 *            the {@link GReferrable} to find (may not be <code>null</code>)
	 * @return the {@link Element} which contains the given {@link GReferrable}
	 *         or <code>null</code>
	 */
	public Element getElementByReferrable(GReferrable referrable) {
		Element result = null;
		// Only the first matching element in iteration order is returned.
		for (Element element : getElements()) {
			if (element.containsReferrable(referrable)) {
				result = element;
				break;
			}
		}
		return result;
	}

	/**
	 * Returns true if any {@link Element} held by this {@link
	 * ArrayDefinition} contains the given referrable. Null will always return
	 * false.
	 * 
	 * @param referrable
	 *            the referrable to check
	 * @return true if an element has a mapping to the referrable
	 */
	public boolean containsReferrable(GReferrable referrable) {
		boolean result = false;
		for (Element element : getElements()) {
			if (element.containsReferrable(referrable)) {
				result = true;
				break;
			}
		}
		return result;
	}

	public void addArrayElements(ElementReferrablesResolver containerProvider) {
		for (Role role : roles) {
			addArrayElements(role, containerProvider);
		}
	}

	void addArrayElements(Role role, ElementReferrablesResolver containerProvider) {
		// Default elements are always generated from the top dimension, once for each role.
		elements.addDefaultArrayElements(dimensions.getDimension(), role, containerProvider);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ArrayDefinition [");
		sb.append("getName()=");
		sb.append(getName());
		sb.append(", ");
		sb.append("dimensions=");
		sb.append(dimensions);
		sb.append(", ");
		sb.append("elements=");
		sb.append(elements);
		sb.append(", ");
		sb.append("roles=");
		sb.append(roles);
		sb.append("]");
		return sb.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dimensions == null) ? 0 : dimensions.hashCode());
		result = prime * result + ((elements == null) ? 0 : elements.hashCode());
		// Name, hash and equality go through getName(), so unnamed definitions compare by derived
		// name and throw ARException when they have no dimension. The stored group plays no part.
		result = prime * result + ((getName() == null) ? 0 : getName().hashCode());
		result = prime * result + ((roles == null) ? 0 : roles.hashCode());
		return result;
	}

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
		ArrayDefinition other = (ArrayDefinition) obj;
		if (dimensions == null) {
			if (other.dimensions != null) {
				return false;
			}
		} else if (!dimensions.equals(other.dimensions)) {
			return false;
		}
		if (elements == null) {
			if (other.elements != null) {
				return false;
			}
		} else if (!elements.equals(other.elements)) {
			return false;
		}
		if (getName() == null) {
			if (other.getName() != null) {
				return false;
			}
		} else if (!getName().equals(other.getName())) {
			return false;
		}
		if (roles == null) {
			if (other.roles != null) {
				return false;
			}
		} else if (!roles.equals(other.roles)) {
			return false;
		}
		return true;
	}

}
