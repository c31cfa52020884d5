/*
 * Stores, finds and removes array definitions as ARRAY-DEFINITION special-data groups nested under
 * a single POWERSAR group in an object's admin data. Reads go through getArrayDefinitions, which
 * wraps every such group in a new ArrayDefinition; lookup by name filters that list, and removal
 * by name builds on the lookup. Subclasses implement adding by locating the admin data and calling
 * save, which creates the POWERSAR group on first use.
 */
package com.lorrilix.artop.autosar.array;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ListUtil;
import com.lorrilix.artop.autosar.specialdata.ARAdminData;
import com.lorrilix.artop.autosar.specialdata.ARSdg;
import com.lorrilix.artop.autosar.specialdata.ARSpecialDataService;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for all array services.
 * 
 */
public abstract class AbstractARArrayDefinitionService implements ARArrayDefinitionService {

	/**
	 * special-data group which identify array definitions.
	 */
	public static final String POWERSAR_SDG = "POWERSAR";

	protected final ARModel model;
	protected final ARSpecialDataService specialDataService;

	public AbstractARArrayDefinitionService(ARModel model, ARSpecialDataService specialDataService) {
		this.model = model;
		this.specialDataService = specialDataService;
	}

	@Override
	public ArrayDefinition createArrayDefinition() {
		return new ArrayDefinition(specialDataService, model);
	}

	@Override
	public ArrayDefinition createArrayDefinition(String definitionName) {
		return new ArrayDefinition(specialDataService, definitionName, model);
	}

	/**
	 * Each subclass has to find all possible location of the
	 * {@link ARAdminData} to add a {@link ArrayDefinition} object to it.
	 */
	@Override
	public abstract void addArrayDefinition(GARObject obj, ArrayDefinition def);

	@Override
	public void removeArrayDefinition(GARObject obj, String name) {
		// If the lookup yields null because no definition has this name, the overload below does
		// nothing.
		removeArrayDefinition(obj, getSingleArrayDefinition(obj, name));
	}

	@Override
	public void removeArrayDefinition(GARObject obj, ArrayDefinition arrayDefinition) {
		ARAdminData adminData = specialDataService.getAdminData(obj);
		// Nothing is removed when the object has no admin data or no definition is given.
		if (adminData != null && arrayDefinition != null) {
			ARSdg powerSarSdg = adminData.getSingleSdg(POWERSAR_SDG);
			if (powerSarSdg != null) {
				// Removal uses the group the definition was loaded from or last saved into.
				powerSarSdg.removeSdg(arrayDefinition.getSdg());
			}
		}
	}

	@Override
	public List<ArrayDefinition> getArrayDefinitions(GARObject obj) {
		// An empty list is returned when the admin data or the POWERSAR group is missing.
		List<ArrayDefinition> result = new ArrayList<ArrayDefinition>();
		ARAdminData adminData = specialDataService.getAdminData(obj);
		if (adminData != null) {
			ARSdg powerSarSdg = adminData.getSingleSdg(POWERSAR_SDG);
			if (powerSarSdg != null) {
				List<ARSdg> arrayDefSdgs = powerSarSdg.getSdgs(ArrayDefinition.ARRAY_DEFINITION_GID);
				for (ARSdg arrayDefSdg : arrayDefSdgs) {
					// Each call builds new wrapper objects, so two calls return distinct but equal
					// instances.
					result.add(new ArrayDefinition(arrayDefSdg, specialDataService, model));
				}
			}
		}
		return result;
	}

	@Override
	public ArrayDefinition getSingleArrayDefinition(GARObject obj, String name) {
		List<ArrayDefinition> result = new ArrayList<ArrayDefinition>();
		for (ArrayDefinition arrayDef : getArrayDefinitions(obj)) {
			// getName falls back to the dimension chain when no NAME entry exists; dimensions "A"
			// with sub-dimension "B" give "A__B".
			if (name.equals(arrayDef.getName())) {
				result.add(arrayDef);
			}
		}
		return ListUtil.<ArrayDefinition> getSingleResult(result);
	}

	protected void save(ArrayDefinition def, ARAdminData adminData) {
		ARSdg powerSarSdg = adminData.getSingleSdg(POWERSAR_SDG);
		// Only the first save creates the POWERSAR group; later definitions are added to the same
		// group.
		if (powerSarSdg == null) {
			powerSarSdg = adminData.addSdg(POWERSAR_SDG);
		}
		// def.save creates a fresh ARRAY-DEFINITION group on each call, so saving one definition
		// twice stores it twice.
		def.save(powerSarSdg);
	}

}
