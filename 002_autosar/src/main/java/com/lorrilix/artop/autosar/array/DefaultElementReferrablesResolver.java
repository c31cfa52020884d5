/*
 * Fills empty array elements with containers. For each element and role, it picks a role according
 * to the current use case, derives a container name from that role and element, and then finds
 * that container directly under the module or parent container. If the container is absent, it is
 * created with the stored definition. Both constructors start in NO_TARGET_ROLE, which accepts
 * only leaf roles. addTargetRoles switches to TARGET_ROLE, which accepts a role only if a
 * collected target role is part of it.
 */
package com.lorrilix.artop.autosar.array;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.QueryPredicate;
import com.lorrilix.artop.autosar.predicates.AllPredicate;
import com.lorrilix.artop.autosar.predicates.InstanceOfPredicate;
import com.lorrilix.artop.autosar.predicates.ObjectShortNamePredicate;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation for the resolving strategies.
 * 
 * 
 */
public class DefaultElementReferrablesResolver implements ElementReferrablesResolver {

	/**
	 * UNKNOWN is only the initial field value; both constructors overwrite it.
	 */
	enum USECASE {
		NO_TARGET_ROLE, TARGET_ROLE, UNKNOWN
	};

	private final String definition;

	private final ARModel model;

	/**
	 * Only one of module and container is set, depending on the constructor; module wins in the
	 * search.
	 */
	private GModuleConfiguration module;

	private GContainer container;

	private USECASE usecase = USECASE.UNKNOWN;

	/**
	 * Each addTargetRoles call appends one leaf role built from all names given in that call.
	 */
	private final List<Role> targetRoles = new ArrayList<Role>();

	public DefaultElementReferrablesResolver(ARModel model, GModuleConfiguration module, String definition) {
		this.model = model;
		this.definition = definition;
		this.module = module;
		this.usecase = USECASE.NO_TARGET_ROLE;
	}

	public DefaultElementReferrablesResolver(ARModel model, GContainer container, String definition) {
		this.model = model;
		this.definition = definition;
		this.container = container;
		this.usecase = USECASE.NO_TARGET_ROLE;
	}

	public DefaultElementReferrablesResolver addTargetRoles(String... tagetRoles) {
		targetRoles.add(Role.toRoleLeaf(tagetRoles));
		// The last call decides the mode; an empty call still appends a role but switches back to
		// NO_TARGET_ROLE.
		usecase = ((tagetRoles.length == 0) ? USECASE.NO_TARGET_ROLE : USECASE.TARGET_ROLE);
		return this;
	}

	@Override
	public void resolve(Element arrayValue, Role role) {
		// Only elements without referrables are filled, so repeated resolving adds nothing twice.
		if (arrayValue.size() == 0) {
			Role resolved = resolveRole(role);
			// A rejected role leaves the element empty.
			if (resolved != null) {
				String containerName = resolved.getArrayElementName(arrayValue);
				arrayValue.addReferrable(resolved, getOrCreateContainer(containerName));
			}
		}
	}

	protected Role resolveRole(Role role) {
		Role result;
		switch (usecase) {
		case NO_TARGET_ROLE:
			result = usecaseNoTargetRole(role);
			break;
		case TARGET_ROLE:
			result = usecaseTargetRole(role);
			break;
		default:
			result = null;
		}
		return result;
	}

	/**
	 * Returns the leaf role.
	 * 
	 * @param role
	 * @return leaf role or <code>null</code> if not a leaf
	 */
	protected Role usecaseNoTargetRole(Role role) {
		return role.isLeaf() ? role : null;
	}

	/**
	 * Search for a part in the given <code>role</code>
	 * 
	 * @param role
	 * @return the given role if a target role is part of it, otherwise
	 *         <code>null</code>
	 */
	protected Role usecaseTargetRole(Role role) {
		Role result = null;
		for (Role xRole : targetRoles) {
			// The first matching target role ends the search, and the given role itself is
			// returned.
			if (xRole.isPartOf(role)) {
				result = role;
				break;
			}
		}
		return result;
	}

	private GContainer getOrCreateContainer(String containerName) {
		// Depth 1 limits the search to direct children, so same-named containers nested deeper are
		// not reused.
		GContainer container = (GContainer) model.getSingleObject(ModelObjects.MO(module != null ? module : this.container),
				QueryPredicate.QP(
						AllPredicate.AllP(InstanceOfPredicate.IOP(GContainer.class),
								ObjectShortNamePredicate.OSNP(containerName))).setDepth(1));

		if (container == null) {
			// The new container is created under whichever parent the constructor received.
			if (module == null) {
				container = model.addContainer(this.container, definition, containerName);
			} else {
				container = model.addContainer(module, definition, containerName);
			}
		}
		return container;
	}

}
