/*
 * Orders ECUC containers, reference values and parameter values, placing any other object after
 * them. Comparable objects are ranked by the short name of their definition, then by the index the
 * subclass returns from getIndex, then by value. The value step puts containers first, then
 * references, then textual parameters, then numerical ones. Within a kind it compares short name,
 * target path, string or double value. A missing definition, index, string or number sorts last,
 * but a null reference target sorts first.
 */
package com.lorrilix.artop.autosar.r40.internal;

import autosar40.ecucdescription.EcucNumericalParamValue;
import autosar40.ecucdescription.EcucTextualParamValue;

import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.ecuc.EcucObjectComparator;
import com.lorrilix.artop.autosar.r40.AR40ReferenceValue;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucdescription.GReferenceValue;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import org.eclipse.emf.ecore.EObject;

public abstract class AR40EcucValueComparator<T extends EObject> implements EcucObjectComparator<T> {

	private static final long serialVersionUID = -2231916223652791449L;

	/**
	 * The object factory of this model evaluates numerical parameter values as formulas.
	 */
	private final ARModel model;

	public AR40EcucValueComparator(ARModel model) {
		this.model = model;
	}

	public boolean isComparable(T object) {
		if (!(object instanceof GContainer) && !(object instanceof GReferenceValue) && !(object instanceof GParameterValue)) {
			return false;
		}
		return true;
	}

	@Override
	public int compare(T o1, T o2) {
		boolean isComparable1 = isComparable(o1);
		boolean isComparable2 = isComparable(o2);

		int result;
		// Objects outside the three ECUC kinds count as equal to each other and greater than any
		// comparable object, so sorting moves them to the end.
		if (!isComparable1 && !isComparable2) {
			result = 0;
		} else if (!isComparable1) {
			result = 1;
		} else if (!isComparable2) {
			result = -1;
		} else {
			result = _compare(o1, o2);
		}
		return result;
	}

	public int _compare(T o1, T o2) {
		// When an object has no definition or no definition short name, it ranks after objects
		// that have one.
		GReferrable def1 = ARUtil.getDefinition(o1, false);
		GReferrable def2 = ARUtil.getDefinition(o2, false);

		String defShortname1 = def1 == null ? null : def1.gGetShortName();
		String defShortname2 = def2 == null ? null : def2.gGetShortName();

		int result;
		if (defShortname1 == null && defShortname2 == null) {
			result = 0;
		} else if (defShortname1 == null) {
			result = 1;
		} else if (defShortname2 == null) {
			result = -1;
		} else {
			// For example, definitions named A and B give a negative result without looking at
			// index or value. Equal names fall through to the index and then to the value.
			result = defShortname1.compareTo(defShortname2);
			if (result == 0) {
				result = compareLong(getIndex(o1), getIndex(o2));
				if (result == 0) {
					result = compareByValue(o1, o2);
				}
			}
		}
		return result;
	}

	private int compareLong(Long index1, Long index2) {
		int result = 0;
		if (index1 == null && index2 == null) {
			result = 0;
		} else if (index1 == null) {
			result = 1;
		} else if (index2 == null) {
			result = -1;
		} else {
			result = index1.compareTo(index2);
		}
		return result;
	}

	protected abstract Long getIndex(T object);

	private int compareByValue(T o1, T o2) {
		int result = 0;
		// If neither object matches any of the four kinds checked here, the result stays 0.
		if (o1 instanceof GContainer) {
			if (o2 instanceof GContainer) {
				result = compareContainers((GContainer) o1, (GContainer) o2);
			} else {
				result = -1;
			}
		} else if (o2 instanceof GContainer) {
			result = 1;
		} else if (o1 instanceof GReferenceValue) {
			if (o2 instanceof GReferenceValue) {
				result = compareReferenceValues((GReferenceValue) o1, (GReferenceValue) o2);
			} else {
				result = -1;
			}
		} else if (o2 instanceof GReferenceValue) {
			result = 1;
		} else if (o1 instanceof EcucTextualParamValue) {
			if (o2 instanceof EcucTextualParamValue) {
				result = compareString(((EcucTextualParamValue) o1).getValue(), ((EcucTextualParamValue) o2).getValue());
			} else {
				result = -1;
			}
		} else if (o2 instanceof EcucTextualParamValue) {
			result = 1;
		} else if (o1 instanceof EcucNumericalParamValue) {
			if (o2 instanceof EcucNumericalParamValue) {
				// Both values are evaluated as formulas and compared as doubles, and a value with
				// no double result sorts last.
				FormulaObjectValue<GARObject> formula1 = model.getObjectFactory().createFormulaObjectValue((GARObject) o1);
				FormulaObjectValue<GARObject> formula2 = model.getObjectFactory().createFormulaObjectValue((GARObject) o2);
				result = compareDouble(formula1.getDoubleValue(), formula2.getDoubleValue());
			} else {
				result = -1;
			}
		} else if (o2 instanceof EcucNumericalParamValue) {
			result = 1;
		}
		return result;
	}

	private int compareContainers(GContainer o1, GContainer o2) {
		return o1.gGetShortName().compareTo(o2.gGetShortName());
	}

	private int compareReferenceValues(GReferenceValue o1, GReferenceValue o2) {
		// Targets are read through the reflective value feature. Identical or equal targets
		// compare as 0, and different ones are ordered by their paths without resource.
		EObject target1 = (EObject) o1.eGet(AR40ReferenceValue.ECUC_REFERENCE_VALUE__VALUE);
		EObject target2 = (EObject) o2.eGet(AR40ReferenceValue.ECUC_REFERENCE_VALUE__VALUE);

		int result;
		if (target1 == target2) {
			result = 0;
		} else if (target1 == null) {
			result = -1;
		} else if (target2 == null) {
			result = 1;
		} else if (target1.equals(target2)) {
			result = 0;
		} else {
			String path1 = ARUtil.getPathWithoutResource(target1);
			String path2 = ARUtil.getPathWithoutResource(target2);
			result = compareString(path1, path2);
		}
		return result;
	}

	private int compareString(String s1, String s2) {
		int result = 0;
		if (s1 == null && s2 == null) {
			return 0;
		} else if (s1 == null) {
			result = 1;
		} else if (s2 == null) {
			result = -1;
		} else {
			result = s1.compareTo(s2);
		}
		return result;
	}

	private int compareDouble(Double d1, Double d2) {
		int result = 0;
		if (d1 == null && d2 == null) {
			result = 0;
		} else if (d1 == null) {
			result = 1;
		} else if (d2 == null) {
			result = -1;
		} else {
			result = d1.compareTo(d2);
		}
		return result;
	}

}
