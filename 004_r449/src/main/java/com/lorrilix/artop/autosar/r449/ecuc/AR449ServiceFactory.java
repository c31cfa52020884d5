/*
 * Service factory for one model and category that installs an AR449EcucService built with this
 * factory.
 */
package com.lorrilix.artop.autosar.r449.ecuc;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.r40.AR40ServiceFactory;

/**
 * Service factory for the r449 AUTOSAR model.
 * 
 *
 */
public class AR449ServiceFactory extends AR40ServiceFactory {

	public AR449ServiceFactory(ARModel model, String category) {
		super(model, category);
		// Assigned after the super constructor returns, so this service is the one the field
		// holds.
		ecucService = new AR449EcucService(model, this);
	}

}
