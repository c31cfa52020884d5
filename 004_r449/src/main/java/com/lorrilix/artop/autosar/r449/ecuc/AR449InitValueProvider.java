/*
 * Init-value provider bound to a model, adding nothing to AR40InitValueProvider.
 */
package com.lorrilix.artop.autosar.r449.ecuc;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.r40.ecuc.AR40InitValueProvider;

public class AR449InitValueProvider extends AR40InitValueProvider {

	AR449InitValueProvider(ARModel model) {
		super(model);
	}
}
