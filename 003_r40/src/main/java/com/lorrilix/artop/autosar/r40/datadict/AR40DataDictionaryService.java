package com.lorrilix.artop.autosar.r40.datadict;

import static com.lorrilix.artop.autosar.ModelObjects.MO;
import static com.lorrilix.artop.autosar.QueryObjectAttribute.QOA;
import static com.lorrilix.artop.autosar.QueryObjectShortName.QOSN;
import static com.lorrilix.artop.autosar.QueryPredicate.QP;
import static com.lorrilix.artop.autosar.predicates.InstanceOfPredicate.IOP;

import autosar40.commonstructure.datadefproperties.SwDataDefPropsConditional;
import autosar40.commonstructure.globalconstraints.DataConstr;
import autosar40.commonstructure.globalconstraints.DataConstrRule;
import autosar40.commonstructure.globalconstraints.GlobalconstraintsPackage;
import autosar40.commonstructure.globalconstraints.InternalConstrs;
import autosar40.commonstructure.globalconstraints.PhysConstrs;
import autosar40.ecucdescription.EcucModuleConfigurationValues;
import autosar40.ecucdescription.EcucModuleConfigurationValuesRefConditional;
import autosar40.genericstructure.varianthandling.SwSystemconstValue;
import autosar40.swcomponent.datatype.computationmethod.CompuMethod;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARServiceFactory;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.FormulaExpression;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.datadict.ARCompuMethod;
import com.lorrilix.artop.autosar.datadict.ARDataDictionaryServiceImpl;
import com.lorrilix.artop.autosar.datadict.ARInterval;
import com.lorrilix.artop.autosar.datadict.ARIntervalImpl;
import com.lorrilix.artop.autosar.ecuc.AREcucValueCollectionUtil;
import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.filter.AbstractARFilter;

import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;
import gautosar.gswcomponents.gdatatype.gdatatypes.glocalconstraints.GLimit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;

/**
 * AUTOSAR 4.0 DataDictionaryService.
 */
public class AR40DataDictionaryService extends ARDataDictionaryServiceImpl {
	/**
	 * Short name of the module definition that EcucRefConditionalFilter accepts.
	 */
	private static final String ECUC = "EcuC";
	private static final String ECUC_VARIATION_RESOLVER = "EcucVariationResolver";
	private static Logger logger = Logger.getLogger(AR40DataDictionaryService.class.getName());

	public AR40DataDictionaryService(ARModel model, ARServiceFactory arServiceFactory) {
		super(model, arServiceFactory);
	}

	/**
	 * Get the value of a {@link GSwSystemconst}.
	 * @param <D> type of the value
	 * @param swSystemconst a {@link GSwSystemconst}
	 * @return a {@link FormulaObjectValue} instance or null.
	 */
	@Override
	public <D extends GARObject> FormulaObjectValue<D> getSwSystemconstValue(GSwSystemconst swSystemconst) {
		// A null argument yields null. Otherwise the constant is resolved to its semantic object,
		// so every snippet of it is matched.
		FormulaObjectValue<D> result = null;
		if(swSystemconst != null) {
			SemanticObject logicSystemconst = logicModel.getSemanticObject(swSystemconst);
			result = getSwSystemconstValue(logicSystemconst);
		}
		return result;
	}
	
	/**
	 * Scans every SwSystemconstValue and keeps the first one that refers to any snippet of the
	 * constant. Later matches with equal mixed content are only logged at FINE. Different content
	 * throws ARException. Returns null when nothing matches.
	 */
	public <D extends GARObject> FormulaObjectValue<D> getSwSystemconstValue(SemanticObject swSystemconst) {
		FormulaObjectValue<D> result = null;
		if(swSystemconst != null) {
			// get the list of system constants associated to swSystemonst
			Collection<GReferrable> systemconstSnippets = swSystemconst.getData();
			/* get the list of SwSystemconstValue in the selected system constants */
			List<SwSystemconstValue> systemConstantValues = (List<SwSystemconstValue>) getSwSystemconstValues();
			// Kept only to name the first value in the redundancy and conflict messages.
			SwSystemconstValue sysConstValueFound_tmp = null;
			for(GARObject sysConstValue : systemConstantValues){
				SwSystemconstValue constValue = (SwSystemconstValue) sysConstValue;
				// find the values that refer to the system constant
				if (systemconstSnippets.contains(constValue.getSwSystemconst())){
					// get the value/expression for the value
					FormulaExpression systemconstValueWrapper =  
						model.getObjectFactory().createFormulaObjectValue(constValue);
					// if it is the first value we find for this system constant
					// then, create the FormulaObjectValue to be returned 
					if (result==null){
						result = (FormulaObjectValue<D>)model.getObjectFactory().createFormulaObjectValue(constValue, systemconstValueWrapper.getFormulaExpression());
						sysConstValueFound_tmp = constValue;
					} 
					// we already have a FormulaObjectValue associated to the system constant
					else {
						// we compare if the value of the FormulaObjectValue already created associated to the system constant 
						// is the same
						
						FormulaObjectValue<D> newResult = (FormulaObjectValue<D>) model.getObjectFactory().createFormulaObjectValue(constValue, systemconstValueWrapper.getFormulaExpression());
						if (newResult.getFormulaExpression().gGetMixed().equals(result.getFormulaExpression().gGetMixed())) {
							logger.log(Level.FINE, "At least two redundant values were found for the System Constant {0}:\nFirst value:  {1}\nSecond value: {2}", 
									new String[]{swSystemconst.getPath(), ARUtil.getPathWithResource(sysConstValueFound_tmp), ARUtil.getPathWithResource(constValue)});
						} else {
							// if not the same means that we can have two different values in two different conditional ECUC contexts of the 
							// system constant 
							// note: if the two expressions with different mixed are both formulas then they can be also the same
							//       but to prove it is is not trivial and it is not done 
							String msg = String.format("At least two conflicting values were found for the System Constant %s:%nFirst value:  %s%nSecond value: %s",
										swSystemconst.getPath(), ARUtil.getPathWithResource(sysConstValueFound_tmp), ARUtil.getPathWithResource(constValue));
							throw new ARException(msg);
						}
					}
				}
			}
		}
		return result;
	}
	
   
    /**
     * This method allows to get the value associated for each {@link GSwSystemconst} in the model 
     * @return A Map object in which the key is a {@link GSwSystemconst} and the value is
     * the value of the {@link GSwSystemconst} 
     * {@link #getSwSystemconstValue(GSwSystemconst)}
     */
    public <D extends GARObject> Map<GSwSystemconst, FormulaObjectValue<D>> getSwSystemconstObjectValues(){
        // Keys come from the values, so constants without any value are absent. A constant with
        // several values is looked up once per value, and each lookup rescans all values; it is
        // put under the same key with the same result. A conflict for any constant throws
        // ARException, and no map is returned.
        Map<GSwSystemconst, FormulaObjectValue<D>> result = new HashMap<GSwSystemconst, FormulaObjectValue<D>>();
        FormulaObjectValue<D> value ;
        GSwSystemconst key;
		/* get the list of SwSystemconstValue in the selected system constants */
		List<SwSystemconstValue> systemConstantValues = (List<SwSystemconstValue>) getSwSystemconstValues();
		for (SwSystemconstValue systemConstantValue : systemConstantValues) {
        	value = getSwSystemconstValue(systemConstantValue.getSwSystemconst());
        	key = systemConstantValue.getSwSystemconst();
        	result.put (key, value);
        }
        
        return result;
    }
    
    
    /**
     * Get the list of predefined variants defined the model 
     * @return a {@link List} containing the predefined variants
     */
    public List<SemanticObject> getPredefinedVariants() {
    	// Returns an empty list when no reference to an EcuC module is found among the value
    	// collections.
    	AREcucValueCollectionUtil util = serviceFactory.getEcucService().getEcucValueCollectionUtil();
    	List<SemanticObject> result = new ArrayList<SemanticObject>();
    	Collection<SemanticObject> ecucValueCollections = util.getEcucValueCollections();
    	// Restricts the depth-1 search to references whose target module definition is EcuC. The
    	// sub-query then follows the reference to the module values.
    	ARFilter filter =  new EcucRefConditionalFilter();
   
    	// get the list of values collections
    	// get all the EcucRefConditionals for EcuC
    	// filter all the EcucRefConditionals with ARFilter that filter
    	// values different than EcuC
    	// get EcucVariationResolver
    	SemanticObject ecuc = logicModel.getSingleObject(
    			MO(ecucValueCollections), 
    			QP(IOP(EcucModuleConfigurationValuesRefConditional.class)).
    				setFilter(filter).
    				setDepth(1).
    				addSubQueryHandler(QOA("EcucModuleConfigurationValues")));
    	if (ecuc!=null){
    		// EcucVariationResolver containers directly below the module, matched by definition
    		// short name.
    		List<SemanticObject> ecucVariationResolvers = logicModel.getObjects(
    				MO(ecuc),
    				QOSN(ECUC_VARIATION_RESOLVER).
    				setUseDefinition(true).
    			    setDepth(1));
    		
    		// get PredefinedVariantRefs
        	result = logicModel.getObjects(
        			MO(ecucVariationResolvers), 
        			QOSN("PredefinedVariantRef").
        			  	setUseDefinition(true).
        			    addSubQueryHandler(QOA("Value")));
    	}
    	
    	return result;
    }
    
    
    
    /**
     * Objects that are not EcucModuleConfigurationValuesRefConditional pass unchanged. A reference
     * is kept only when its target and the target's definition are set and the definition short
     * name is exactly "EcuC".
     */
    private final static class EcucRefConditionalFilter extends AbstractARFilter {
		
		public boolean accept(EObject object) {
			boolean result = true;
			if(object instanceof EcucModuleConfigurationValuesRefConditional) {
				EcucModuleConfigurationValuesRefConditional refConditional = (EcucModuleConfigurationValuesRefConditional)object;
				EcucModuleConfigurationValues target = refConditional.getEcucModuleConfigurationValues();
				result = (target!=null  && target.getDefinition()!=null && ECUC.equals(target.getDefinition().getShortName()));
			}
			return result;
		}
    }
    
	@SuppressWarnings("unchecked")
	protected IStatus validateConstantValue(Number internalValue, SemanticObject swSystemconst) {
		// Stays OK when there are no SwDataDefPropsConditionals or none has a resolvable data
		// constraint.
		IStatus tmpStatus = Status.OK_STATUS;
		List<SwDataDefPropsConditional> swDataDefPropsConditionals = model.getObjects(MO(swSystemconst), IOP(SwDataDefPropsConditional.class));
		for(SwDataDefPropsConditional swDataDefPropsConditional : swDataDefPropsConditionals) {
			DataConstr dataConstr = swDataDefPropsConditional.getDataConstr();
			CompuMethod compuMeth = swDataDefPropsConditional.getCompuMethod();
			ARCompuMethod compuMethod = model.getObjectFactory().createCompuMethod(logicModel.getSemanticObject(compuMeth));
			SemanticObject semanticDataConstr = logicModel.getSemanticObject(dataConstr);
			// Entries without a data constraint are skipped rather than treated as invalid.
			if(semanticDataConstr == null) {
				continue;
			}
			tmpStatus = validate(internalValue, compuMethod, semanticDataConstr);
			// Stops at the first failing entry. Only that failure is wrapped, in a MultiStatus
			// with the same severity that carries the constant's path.
			if(!tmpStatus.isOK()) {
				break;
			}
		}	
		IStatus result = Status.OK_STATUS;
		if(!tmpStatus.isOK()) {
			result = new MultiStatus(getClass().getName(),tmpStatus.getSeverity(), "Invalid value found for the SwSystemconst " + swSystemconst.getPath(), null);
			((MultiStatus) result).add(tmpStatus);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private IStatus validate(Number internalValue, ARCompuMethod compuMethod, SemanticObject semanticDataConstr) {
		IStatus result = Status.OK_STATUS;
		List<DataConstrRule> dataConstrRules = model.getObjects(MO(semanticDataConstr), QOA("DataConstrRules"));
		// Rules are checked in model order, and checking stops at the first failing rule.
		for(DataConstrRule dataConstrRule : dataConstrRules) {
			if(dataConstrRule.getInternalConstrs() != null) {
				InternalConstrs internalConstrs = dataConstrRule.getInternalConstrs();
				result = validateInternalConstrs(internalValue, getLowerLimit(internalConstrs), getUpperLimit(internalConstrs));
			} 
			// Physical constraints are checked only when the internal ones of the same rule
			// passed, so one rule never yields two errors.
			if(result.isOK() && dataConstrRule.getPhysConstrs() != null) {
				result = validatePhysConstrs(internalValue, compuMethod, dataConstrRule.getPhysConstrs());
			}
			if(!result.isOK()) {
				break;
			}
		}
		return result;
	}
	
	private GLimit getLowerLimit(InternalConstrs internalConstrs) {
		return (GLimit)internalConstrs.eGet(GlobalconstraintsPackage.Literals.INTERNAL_CONSTRS__LOWER_LIMIT);
	}

	private GLimit getUpperLimit(InternalConstrs internalConstrs) {
		return (GLimit)internalConstrs.eGet(GlobalconstraintsPackage.Literals.INTERNAL_CONSTRS__UPPER_LIMIT);
	}

	private GLimit getLowerLimit(PhysConstrs internalConstrs) {
		return (GLimit)internalConstrs.eGet(GlobalconstraintsPackage.Literals.PHYS_CONSTRS__LOWER_LIMIT);
	}

	private GLimit getUpperLimit(PhysConstrs internalConstrs) {
		return (GLimit)internalConstrs.eGet(GlobalconstraintsPackage.Literals.PHYS_CONSTRS__UPPER_LIMIT);
	}

	private IStatus validateInternalConstrs(Number internalValue, GLimit lowerLimit, GLimit upperLimit) {
		IStatus result = Status.OK_STATUS;
		ARInterval interval = new ARIntervalImpl(lowerLimit,upperLimit, model);
		if(!interval.contains(internalValue)) {
			// A missing limit is printed as "null" in the message.
			String lower = lowerLimit == null ? "null" : lowerLimit.gGetMixedText(); 
			String upper = upperLimit == null ? "null" : upperLimit.gGetMixedText(); 
			String msg = String.format("The internal value %s violates the internal constraints [%s..%s]", internalValue, lower, upper);
			result = new Status(IStatus.ERROR, getClass().getName(), msg);
		}
		return result;
	}

	private IStatus validatePhysConstrs(Number internalValue, ARCompuMethod compuMethod, PhysConstrs physConstrs) {
		IStatus result = Status.OK_STATUS;
		// For these categories the physical limits are compared directly with the internal value,
		// without conversion. These names are compared case-sensitively, unlike the text-table
		// check in AR40CompuMethod.
		if("IDENTICAL".equals(compuMethod.getCategory()) || "TEXTTABLE".equals(compuMethod.getCategory()) || "BITFIELD_TEXTTABLE".equals(compuMethod.getCategory())) {
			result = validateInternalConstrs(internalValue, getLowerLimit(physConstrs), getUpperLimit(physConstrs));
		} else {
			// Converting the value forward is preferred, and converting the limits back is the
			// fallback. When neither direction exists the result is an ERROR status, not an
			// exception.
			if(compuMethod.canConvertInternalToPhys()) {
				result = validatePhysConstrs1(internalValue, compuMethod, physConstrs);
			} else if(compuMethod.canConvertPhysToInternal()) {
				result = validatePhysConstrs2(internalValue, compuMethod, physConstrs);
			} else {
				result = new Status(IStatus.ERROR,getClass().getName(),String.format("Unable to convert between internal and physical using CompuMethod %s", compuMethod));
			}
		}
		return result;
	}
	
	@SuppressWarnings("unchecked")
	private IStatus validatePhysConstrs1(Number internalValue, ARCompuMethod compuMethod, PhysConstrs physConstrs) {
		IStatus result = Status.OK_STATUS;
		Object physValue = compuMethod.convertInternalToPhys(internalValue);
		GLimit lowerLimit = getLowerLimit(physConstrs);
		GLimit upperLimit = getUpperLimit(physConstrs);
		ARInterval interval = new ARIntervalImpl(lowerLimit,upperLimit, model);
		// A non-numeric physical value, such as a text-table text, never counts as a violation.
		if(physValue instanceof Number && !interval.contains((Number) physValue)) {
			String lower = lowerLimit == null ? "null" : lowerLimit.gGetMixedText(); 
			String upper = upperLimit == null ? "null" : upperLimit.gGetMixedText(); 
			String msg = String.format("The value (internal: %s, physical: %s) exceeds the physical limits [%s..%s]", internalValue, physValue, lower, upper);
			result = new Status(IStatus.ERROR, getClass().getName(), msg);
		}
		return result;
	}

	@SuppressWarnings("unchecked")
	private IStatus validatePhysConstrs2(Number internalValue, ARCompuMethod compuMethod, PhysConstrs physConstrs) {
		IStatus result = Status.OK_STATUS;
		GLimit lowerLimit = getLowerLimit(physConstrs);
		GLimit upperLimit = getUpperLimit(physConstrs);
		// Limits are evaluated to numbers and mapped to the internal scale; they keep the interval
		// types of the physical limits. A missing limit leaves its side unbounded, as in
		// validatePhysConstrs1. Example: with internal = (phys - 10) / 2, physical [10..110] becomes
		// internal [0..50].
		Number internalLowerLimitNumber = toInternal(compuMethod, physConstrs, lowerLimit);
		Number internalUpperLimitNumber = toInternal(compuMethod, physConstrs, upperLimit);
		ARInterval interval = new ARIntervalImpl(internalLowerLimitNumber, lowerLimit == null ? null : lowerLimit.gGetIntervalType(),
				internalUpperLimitNumber, upperLimit == null ? null : upperLimit.gGetIntervalType(), model);
		if(!interval.contains(internalValue)) {
			String msg = String.format("The internal value %s violates the physical constraints: internal [%s..%s], phys [%s..%s]", 
					internalValue, internalLowerLimitNumber, internalUpperLimitNumber,lowerLimit,upperLimit);
			result = new Status(IStatus.ERROR, getClass().getName(), msg);
		}
		return result;
	}

	/**
	 * The physical limit evaluated and mapped to the internal scale, or null for a missing limit.
	 */
	private Number toInternal(ARCompuMethod compuMethod, PhysConstrs physConstrs, GLimit limit) {
		if(limit == null) {
			return null;
		}
		FormulaObjectValue<GARObject> formulaObjectValue = model.getObjectFactory().createFormulaObjectValue(physConstrs, limit);
		return compuMethod.convertPhysToInternal((Number) formulaObjectValue.getValue());
	}
}
