package com.lorrilix.artop.autosar.r449.ecuc;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARServiceFactory;
import com.lorrilix.artop.autosar.r40.ecuc.AR40EcucValueCollectionUtil;

/**
 * Gives access to the ECUCValueCollection container in the AUTOSAR model.
 */
public class AR449EcucValueCollectionUtil extends AR40EcucValueCollectionUtil {

	/**
	 * Behaves like the 4.0 util, and only the type differs.
	 */
	public AR449EcucValueCollectionUtil(ARModel model, ARServiceFactory arServiceFactory) {
		super(model, arServiceFactory);
	}
}
