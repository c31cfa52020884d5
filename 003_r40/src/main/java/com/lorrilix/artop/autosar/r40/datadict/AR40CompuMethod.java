package com.lorrilix.artop.autosar.r40.datadict;

import static com.lorrilix.artop.autosar.ModelObjects.MO;
import static com.lorrilix.artop.autosar.QueryObjectAttribute.QOA;

import autosar40.swcomponent.datatype.computationmethod.Compu;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.datadict.ARAbstractCompuMethod;
import com.lorrilix.artop.autosar.datadict.ARCompu;

/**
 * AUTOSAR 4.0 CompuMethod.
 */
public class AR40CompuMethod extends ARAbstractCompuMethod {
	private final SemanticObject compuMethod;
	private final String category;
	private final ARCompu compuInternalToPhys;
	private final ARCompu compuPhysToInternal;

	/**
	 * Each direction is null when the model has no such Compu, and the canConvert methods report
	 * exactly that. createARCompu is called here, before any subclass constructor body runs, so
	 * overrides must not rely on subclass fields.
	 */
	public AR40CompuMethod(SemanticObject compuMethod, String category, ARModel model) {
		this.compuMethod = compuMethod;
		this.category = category;
		Compu compInternalToPhys = (Compu) model.getSingleObject(MO(compuMethod), QOA("CompuInternalToPhys"));
		if(compInternalToPhys != null) {
			compuInternalToPhys = createARCompu(compInternalToPhys, model);
		} else {
			compuInternalToPhys = null;
		}
		Compu compPhysToInternal = (Compu) model.getSingleObject(MO(compuMethod), QOA("CompuPhysToInternal"));
		if(compPhysToInternal != null) {
			compuPhysToInternal = createARCompu(compPhysToInternal, model);
		} else {
			compuPhysToInternal = null;
		}
	}
	
	/**
	 * Create an {@link ARCompu} object from a basic Compu object.
	 * This method should be redefined in a derived class if a different type of {@link ARCompu} object
	 * must be created. 
	 * @param compu the Compu object to convert
	 * @param model the model
	 * @return an {@link ARCompu} object
	 */
	protected ARCompu createARCompu(Compu compu, ARModel model) {
		return new AR40Compu(compu, model);
	}
	
	public boolean canConvertInternalToPhys() {
		if(compuInternalToPhys != null) {
			return true;
		}
		return false;
	}
	
	public boolean canConvertPhysToInternal() {
		if(compuPhysToInternal != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null when there is no internal-to-phys Compu. The cast to T is unchecked, so a
	 * caller expecting the wrong type fails at the call site. Any conversion failure is rethrown
	 * as ARException naming the CompuMethod path.
	 */
	public <T> T convertInternalToPhys(Number internalValue) {
		try {
			Object result = null;
			if(compuInternalToPhys != null) {
				result = compuInternalToPhys.convert(internalValue);
			}
			return (T)result;
		} catch(Exception e) {
			throw new ARException(String.format("Failed to convert the internal value %s to phys with the CompuMethod %s", internalValue, compuMethod.getPath()), e);
		}
	}
	
	public Number convertPhysToInternal(Object physValue) {
		try {
			Number result = null;
			if(compuPhysToInternal != null) {
				result = (Number)compuPhysToInternal.convert(physValue);
			} else {
				// check if a reverse convert can be performed
				boolean tmp = (compuInternalToPhys!=null) && canConvertPhysToInternal();
				// This class reports canConvertPhysToInternal as false once compuPhysToInternal is
				// null, so tmp starts true only through a subclass override. A String input in one
				// of the text-table categories, matched ignoring case, also enables the reverse
				// conversion.
				if(!tmp && (physValue instanceof String)) {
					// text values are reverse converted for the text table categories
					tmp = "TEXTTABLE".equalsIgnoreCase(getCategory()) || "SCALE_LINEAR_AND_TEXTTABLE".equalsIgnoreCase(getCategory()) || "SCALE_RATIONAL_AND_TEXTTABLE".equalsIgnoreCase(getCategory());			
				}
				if(tmp) {
					// A reverse result that is not a Number fails this cast and surfaces as
					// ARException.
					result = (Number)compuInternalToPhys.reverseConvert(physValue);
				}
			}
			return result;
		} catch(Exception e) {
			throw new ARException(String.format("Failed to convert the phys value %s to internal with the CompuMethod %s", physValue, compuMethod.getPath()), e);
		}
	}

	@Override
	public String toString() {
		return compuMethod.getPath(); 
	}

	public String getCategory() {
		return category;
	}
}
