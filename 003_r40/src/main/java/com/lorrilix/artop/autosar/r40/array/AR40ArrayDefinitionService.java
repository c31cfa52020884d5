/*
 * Stores an array definition in the admin data of an Identifiable AUTOSAR object. When the object
 * has no admin data yet, new admin data is created and attached inside a model write transaction.
 * Both the definition and the admin data are then handed to the inherited save.
 */
package com.lorrilix.artop.autosar.r40.array;

import autosar40.genericstructure.generaltemplateclasses.identifiable.Identifiable;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.TransactionRunnable;
import com.lorrilix.artop.autosar.array.AbstractARArrayDefinitionService;
import com.lorrilix.artop.autosar.array.ArrayDefinition;
import com.lorrilix.artop.autosar.r40.specialdata.AR40AdminData;
import com.lorrilix.artop.autosar.r40.specialdata.AR40SpecialDataService;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

public class AR40ArrayDefinitionService extends AbstractARArrayDefinitionService {

	public AR40ArrayDefinitionService(ARModel model, AR40SpecialDataService specialDataService) {
		super(model, specialDataService);
	}

	public void addArrayDefinition(final GARObject garObject, final ArrayDefinition arrayDefinition) {
		// Only Identifiable offers setAdminData, which the transaction below needs, so any other
		// object is rejected before any admin data is created.
		if (!(garObject instanceof Identifiable)) {
			throw new ARException("Cannot add array definition to " + garObject + " because the given object is not an Identfieable");
		}

		AR40AdminData adminData = (AR40AdminData) specialDataService.getAdminData(garObject);
		if (adminData == null) {
			adminData = (AR40AdminData) specialDataService.createAdminData();
			// This final copy is needed because the anonymous runnable can only capture final
			// locals, and adminData is reassigned above.
			final AR40AdminData tempAdminData = adminData;
			model.executeInWriteTransaction(new TransactionRunnable(garObject, "Add AdminData") {
				@Override
				public void run() {
					((Identifiable) garObject).setAdminData(tempAdminData.getData());
				}
			});
		}

		// The same admin data wrapper reaches save whether it was found or newly attached.
		save(arrayDefinition, adminData);
	}

}
