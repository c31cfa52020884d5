package com.lorrilix.artop.autosar.r40.datadict;

import autosar40.swcomponent.datatype.computationmethod.Compu;
import autosar40.swcomponent.datatype.computationmethod.CompuScale;
import autosar40.swcomponent.datatype.computationmethod.CompuScaleConstantContents;
import autosar40.swcomponent.datatype.computationmethod.CompuScales;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.datadict.ARInterval;
import com.lorrilix.artop.autosar.datadict.ARIntervalImpl;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Each compu scale covers the bits selected by its mask. The physical value is the text of every
 * matching scale, joined with "|".
 */
class AR40BitfieldCompu extends AR40Compu {
	private static final String	SEPARATOR	= "|"; //$NON-NLS-1$

	/**
	 * Constructor
	 */
	AR40BitfieldCompu(Compu compu, ARModel model) {
		super(compu, model);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorrilix.artop.autosar.r40.datadict.AR40Compu#convertNumber(java.lang.Number)
	 */
	@Override
	protected Object convertNumber(Number phys) {
		String result = null;
		final CompuScales compuContent = (CompuScales) compu.getCompuContent();
		final List<CompuScale> compuScales = compuContent.getCompuScales();

		for (final CompuScale scale : compuScales) {
			// Get the mask
			final Long mask = scale.getMask();

			// Apply the mask to the value and check if it is in interval
			final long maskedValue = phys.longValue() & mask;

			// Test if the value is in the interval
			final ARInterval interval = new ARIntervalImpl(scale.gGetLowerLimit(), scale.gGetUpperLimit(), model);
			if (interval.contains(maskedValue)) {
				// Calculate the scale value and add it to the result string
				final Object value = calculateValue(maskedValue, scale.getCompuScaleContents());
				if (value != null) {
					final String string = value.toString();
					// Several matches build a string such as "A|B". If no scale matches, the result
					// stays null.
					result = result == null ? string : result + SEPARATOR + string;
				}
			}
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lorrilix.artop.autosar.r40.datadict.AR40Compu#reverseFromConstant(java.lang.Object)
	 */
	@Override
	protected Object reverseFromConstant(Object phys) {
		Long result = null;
		final CompuScales compuContent = (CompuScales) compu.getCompuContent();
		final List<CompuScale> compuScales = compuContent.getCompuScales();

		// StringUtils.split drops empty tokens, so "A||B" yields two parts.
		final String[] subStrings = StringUtils.split((String) phys, SEPARATOR);
		final List<List<CompuScale>> scaleGroupList = new ArrayList<List<CompuScale>>();

		Long mask = null;
		List<CompuScale> scaleGroup = null;
		for (final CompuScale scale : compuScales) {
			// Group scales by equal mask values
			if (scale.getMask().equals(mask)) {
				scaleGroup.add(scale);
			} else {
				mask = scale.getMask();
				scaleGroup = new ArrayList<CompuScale>();
				scaleGroup.add(scale);
				scaleGroupList.add(scaleGroup);
			}
		}

		// Test if there is a group for each constant part; a group without a matching scale gave no
		// part when converting, so a part may belong to a later group
		if (scaleGroupList.size() >= subStrings.length) {
			result = 0L; // Set result to initial 0 value to enable bitwise operations
			int group = 0;
			// Iterate all substrings
			for (int i = 0; i < subStrings.length; i++) {
				boolean found = false;

				// Iterate the remaining groups until one holds the part
				for (; !found && group < scaleGroupList.size(); group++) {
					for (final CompuScale scale : scaleGroupList.get(group)) {
						if (scale.getCompuScaleContents() instanceof CompuScaleConstantContents) {
							final Object textVal = resolveCompuScaleConstantContents((CompuScaleConstantContents) scale.getCompuScaleContents());

							// Test equality
							if (subStrings[i].trim().equalsIgnoreCase(textVal.toString())) {
								// Store the lower limit value as result
								final FormulaObjectValue<GARObject> compuValue = model.getObjectFactory().createFormulaObjectValue(scale,
										scale.gGetLowerLimit());
								// Each scale's lower limit holds its masked bits, so OR-ing the limits
								// of all matched parts rebuilds the internal value.
								result |= ((Number) compuValue.getValue()).longValue();
								found = true;
								break;
							}
						}
					}
				}

				if (!found) {
					// Set result to null if a mask with the corresponding value was not found
					result = null;
					break;
				}
			}

		}
		return result;
	}
}
