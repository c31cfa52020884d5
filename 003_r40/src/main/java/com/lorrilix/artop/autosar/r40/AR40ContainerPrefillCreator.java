/*
 * Creates ECUC containers under a module configuration or a parent container and prefills their
 * values, optionally walking down the container definition tree. The public entry points look up a
 * container definition by short name and create one container. Before creating it, they reject a
 * duplicate sibling and then call prefillValues on it. The recursive path visits the sub-container
 * definitions, or each choice of a choice container, and creates as many instances as the lower
 * multiplicity requires, unless a user-defined value provider decides otherwise. The logic model
 * built for the model's project serves only the duplicate check.
 */
package com.lorrilix.artop.autosar.r40;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.AutosarException;
import com.lorrilix.artop.autosar.LogicARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.Multiplicity;
import com.lorrilix.artop.autosar.QueryPredicate;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.ecuc.ARInitValueProvider;
import com.lorrilix.artop.autosar.ecuc.ARUserDefinedValueProvider;
import com.lorrilix.artop.autosar.predicates.AllPredicate;
import com.lorrilix.artop.autosar.predicates.DefinitionShortNamePredicate;
import com.lorrilix.artop.autosar.predicates.ObjectShortNamePredicate;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucparameterdef.GChoiceContainerDef;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GParamConfContainerDef;
import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

import java.util.Arrays;
import java.util.List;

/**
 * Creates containers and prefills their values.
 * 
 * AR40.
 * 
 */
class AR40ContainerPrefillCreator extends AbstractCreator implements ContainerCreator {

	private static final String OBJECT_ALREADY_EXISTS = "A container of type '%s' with short name '%s' already exists in '%s'. It can't be created twice.";
	/**
	 * Logic view of the same project, queried for existing children of a parent before a new
	 * container is added.
	 */
	private final LogicARModel logicModel;

	AR40ContainerPrefillCreator(ARModel model, ARInitValueProvider initValueProvider, boolean withValues) {
		super(model, initValueProvider, withValues);
		this.logicModel = ARModelFactories.INSTANCE.getLogicARModel(model.getProject());
	}

	/**
	 * Fills an existing element. A container gets its definition's sub-containers, or each choice
	 * of a choice definition. A module configuration gets its definition's top-level containers.
	 * Any other element is ignored. Creation rejects duplicates, so calling this on an element
	 * that already holds a required sub-container with the generated name throws AutosarException.
	 */
	public void addAndPrefillSubContainers(GIdentifiable container) {
		if (container instanceof GContainer) {
			GContainer aContainer = (GContainer) container;
			GContainerDef containerDef = aContainer.gGetDefinition();
			if (containerDef instanceof GParamConfContainerDef) {
				addAndPrefillSubContainers(container, ((GParamConfContainerDef) containerDef).gGetSubContainers());
			} else if (containerDef instanceof GChoiceContainerDef) {
				for (GParamConfContainerDef choice : ((GChoiceContainerDef) containerDef).gGetChoices()) {
					// Each choice is passed as a one-element list, so every choice goes through
					// the multiplicity and provider decision on its own.
					addAndPrefillSubContainers(container, Arrays.asList(choice));
				}
			}
		} else if (container instanceof GModuleConfiguration) {
			addAndPrefillSubContainers(container, ((GModuleConfiguration) container).gGetDefinition().gGetContainers());
		}
	}

	@Override
	public GContainer addAndPrefillContainer(GIdentifiable parent, String containerDefShortName, String shortName) {
		GContainerDef containerDef = getContainerDef(parent, containerDefShortName);
		// Non-recursive: only this container is created and prefilled; its sub-containers are left
		// empty.
		return _addAndPrefillContainer(parent, containerDef, shortName, false);
	}

	@Override
	public GContainer addAndPrefillContainerRecursive(GIdentifiable parent, String containerDefShortName, String shortName) {
		GContainerDef containerDef = getContainerDef(parent, containerDefShortName);
		return _addAndPrefillContainer(parent, containerDef, shortName, true);
	}

	/**
	 * When recursive is true, each sub-container is created through
	 * addAndPrefillContainerRecursive, so expansion continues through the whole definition tree.
	 */
	private GContainer _addAndPrefillContainer(GIdentifiable parent, GContainerDef containerDef, String shortName, boolean recursive) {
		GContainer container = addAndPrefillOneSingleContainer(parent, containerDef, shortName);

		if (recursive && containerDef instanceof GParamConfContainerDef) {
			addAndPrefillSubContainers(container, ((GParamConfContainerDef) containerDef).gGetSubContainers());
		} else if (recursive && containerDef instanceof GChoiceContainerDef) {
			for (GParamConfContainerDef choice : ((GChoiceContainerDef) containerDef).gGetChoices()) {
				addAndPrefillSubContainers(container, Arrays.asList(choice));
			}
		}
		return container;
	}

	/**
	 * Any parent that is not a module configuration is cast to GContainer, so another
	 * GIdentifiable type fails with ClassCastException.
	 */
	private GContainerDef getContainerDef(GIdentifiable parent, String containerDefShortName) {
		GContainerDef containerDef;
		if (parent instanceof GModuleConfiguration) {
			containerDef = ARUtil.getContainerDef((GModuleConfiguration) parent, containerDefShortName);
		} else {
			containerDef = ARUtil.getContainerDef((GContainer) parent, containerDefShortName);
		}
		return containerDef;
	}

	/**
	 * A definition is created by default when its lower multiplicity is at least 1. The first
	 * provider that returns a non-null answer overrides that default, and the lookup stops there.
	 * For example, lower 3 with no provider answer creates Foo, Foo2 and Foo3. Lower 0 with a
	 * provider answering TRUE creates one Foo. Lower 3 with FALSE creates nothing.
	 */
	protected void addAndPrefillSubContainers(GIdentifiable parent, List<GContainerDef> containerDefs) {
		for (GContainerDef subContainerDef : containerDefs) {
			Multiplicity multiplicity = model.getMultiplicity(subContainerDef);

			long lowerMultiplicity = multiplicity.getLowerMultiplicity().longValue();
			boolean shallCreate = lowerMultiplicity >= 1;

			for (ARUserDefinedValueProvider provider : initValueProvider.getUserDefinedValueProviders()) {
				Boolean result = provider.acceptContainer(subContainerDef);
				if (result != null) {
					shallCreate = result;
					break;
				}
			}
			
			// "NvMTargetBlockReference" containers are always created
			if (shallCreate || "NvMTargetBlockReference".equalsIgnoreCase(subContainerDef.gGetShortName())) {
				// Raised to 1 so that a container created only because of a provider or the NvM
				// name still gets one instance when its lower multiplicity is 0.
				lowerMultiplicity = Math.max(lowerMultiplicity, 1); //if container exist at least once, prefill expect the minimum number of containers with this definition
				for (int i = 1; i <= lowerMultiplicity; i++) {
					addAndPrefillContainerRecursive(parent, subContainerDef.gGetShortName(), appendIndex(subContainerDef.gGetShortName(), i));
				}
			}
		}
	}

	/**
	 * The duplicate query looks only at direct children of the parent (depth 1) that match both
	 * the definition short name and the object short name. Any match throws AutosarException
	 * before the model is changed. The new container is then added and passed to the inherited
	 * prefillValues.
	 */
	protected GContainer addAndPrefillOneSingleContainer(GIdentifiable parent, GContainerDef containerDef, String shortName) {
		assert parent != null;
		assert containerDef != null;
		assert shortName != null;
		List<SemanticObject> existing = (List<SemanticObject>) logicModel
				.getObjects(ModelObjects.MO(logicModel.getSemanticObject(parent)), new QueryPredicate(new AllPredicate(DefinitionShortNamePredicate.DSNP(containerDef.gGetShortName()), ObjectShortNamePredicate.OSNP(shortName))).setDepth(1));
		if (existing != null && existing.size() > 0) {
			throw new AutosarException(String.format(OBJECT_ALREADY_EXISTS, new Object[] { containerDef.gGetShortName(), shortName, parent.gGetShortName() }));
		}

		GContainer container;
		if (parent instanceof GModuleConfiguration) {
			container = model.addContainer((GModuleConfiguration) parent, containerDef.gGetShortName(), shortName);
		} else {
			container = model.addContainer((GContainer) parent, containerDef.gGetShortName(), shortName);
		}
		prefillValues(container);
		return container;
	}

	/**
	 * The first instance keeps the bare name, and later ones get the index appended with no
	 * separator: ("Foo", 1) gives "Foo" and ("Foo", 2) gives "Foo2".
	 */
	private String appendIndex(String shortname, int i) {
		String _shortname = shortname;
		if (i > 1) {
			_shortname = _shortname + i;
		}
		return _shortname;
	}
}
