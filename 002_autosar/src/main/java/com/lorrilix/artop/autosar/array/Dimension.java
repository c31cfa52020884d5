package com.lorrilix.artop.autosar.array;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARModel;
import com.lorrilix.artop.autosar.ARModelFactories;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.LogicARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.datadict.ARCompuMethod;
import com.lorrilix.artop.autosar.datadict.ARDataDictionaryService;
import com.lorrilix.artop.autosar.predicates.InstanceOfPredicate;
import com.lorrilix.artop.autosar.specialdata.ARAdminData;
import com.lorrilix.artop.autosar.specialdata.ARSd;
import com.lorrilix.artop.autosar.specialdata.ARSdg;
import com.lorrilix.artop.autosar.specialdata.ARSdgContents;
import com.lorrilix.artop.autosar.specialdata.ARSpecialDataService;

import gautosar.gcommonstructure.gdatadefproperties.GSwDataDefPropsConditional;
import gautosar.gcommonstructure.gsystemconstant.GSwSystemconst;
import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;
import gautosar.gswcomponents.gdatatype.gcomputationmethod.GCompuMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AUTOSAR representation of an N-dimensional array type.<br/>
 * It contains references to next {@link Dimension}s via the parent
 * and subDimension properties.
 * <p>
 * Each {@link Dimension} contains also:
 * <ul>
 * <li>name mapping - an optional feature to display names instead of indexes of arrayed elements;</li>
 * <li>a {@link DimensionSize} holding the size and the name of the dimension. The implementations
 * {@link DimensionValue} or {@link DimensionConstant} reside on each dimension including the top.</li>
 * </ul>
 */
public class Dimension {

	/**
	 * These GIDs are the keys that save writes and load reads back, so renaming one stops
	 * previously saved dimensions from loading.
	 */
	public static final String ARRAY_DIMENSION_GID = "DIMENSION";
	public static final String ARRAY_DIMENSION_SIZE_GID = "SIZE";
	public static final String ARRAY_DIMENSION_NAME_GID = "NAME";
	@Deprecated
	public static final String ARRAY_DIMENSION_NAME_MAPPING_GID = "NAME-MAPPING";
	public static final String ARRAY_DIMENSION_CONSTANT_GID = "CONSTANT";
	private static final String INDEX_DATA_TYPE_REF = "INDEX-DATA-TYPE-REF";

	private Dimension parent;
	private Dimension subDimension;
	private String name;

	/**
	 * Names of the array elements by index.
	 * <p>
	 * When loading, the names are derived from the TEXTTABLE CompuMethod of the
	 * data type referenced (INDEX-DATA-TYPE-REF) by the system constant of the
	 * dimension. If no such names are found, the NAME-MAPPING special data is used.
	 */
	private Map<Integer, String> nameMapping = new HashMap<>();

	/**
	 * It can be a value or a constant
	 */
	private DimensionSize dimensionSize;

	private final ARModel model;
	private LogicARModel logicModel;
	private final ARDataDictionaryService dataDictionaryService;

	/**
	 * @deprecated use method {@link Dimension#getDimensionSize()} and cast it to DimensionConstant,
	 *             it provides more information, such as name and size of the dimension.
	 */
	@Deprecated
	private GSwSystemconst dimensionConstant;

	/**
	 * Constructor
	 *
	 * @param dimension SdgDimension
	 * @param model     using to resolve references
	 */
	Dimension(ARSdg dimension, ARModel model) {
		// The services and logic model must be set before load, because load uses them to resolve
		// the constant and to find its TEXTTABLE name mapping.
		dataDictionaryService = model.getServiceFactory().getDataDictionaryService();
		this.model = model;
		this.logicModel = ARModelFactories.INSTANCE.getLogicARModel(model.getProject());
		load(dimension);
		// dimensionSize only exists after load. For a constant the name is its short name, and the
		// NAME special data is ignored.
		name = dimensionSize.getName();
	}

	public Dimension(int size) {
		this(new DimensionValue(size));
	}

	/**
	 * Creates a dimension by a constant with a predefined size
	 *
	 * @deprecated use {@link Dimension#Dimension(GSwSystemconst, ARModel)} instead.
	 */
	@Deprecated
	public Dimension(GSwSystemconst systemConstant, int size) {
		this(new DimensionConstant(systemConstant, size));
	}

	public Dimension(GSwSystemconst dimensionConstant, ARModel model) {
		this(
				new DimensionConstant(dimensionConstant,
						model.getServiceFactory()
								.getDataDictionaryService()
								.getSwSystemconstValue(dimensionConstant)));
	}

	/**
	 * Dimensions built this way have no model and no logic model. Only the loading constructor
	 * needs them.
	 */
	public Dimension(DimensionSize dimensionSize) {
		this.dimensionSize = dimensionSize;
		this.name = dimensionSize.getName();
		this.model = null;
		this.dataDictionaryService = null;
	}

	/**
	 * Size equals the number of names and the name stays null. For example, three names give size
	 * 3 and getName() returns "DIM_3".
	 */
	public Dimension(String... names) {
		this.model = null;
		this.dataDictionaryService = null;
		this.dimensionSize = new DimensionValue(names.length);
		for (int i = 0; i < names.length; i++) {
			nameMapping.put(i, names[i]);
		}
	}

	/**
	 * Returns a mapped name if a name mapping is available
	 *
	 * @param index of array element. Starting with 0.
	 * @return mapped name or index converted to string if name mapping is unavailable
	 */
	public String getElementName(int index) {
		// TODO add tests
		final String mappedName = nameMapping.get(index);
		// Without a mapping, index 2 is shown as "2".
		return mappedName != null ? mappedName : String.valueOf(index);
	}

	// TODO: don't clean existing name mapping!!!
	public Dimension setNameMapping(Map<Integer, String> nameMapping) {
		// The given map is kept as is, not copied. A later setNameMapping(String...) clears and
		// refills that same map, and a null map breaks getElementName and save.
		this.nameMapping = nameMapping;
		return this;
	}

	/**
	 * Replaces the name mapping by the given names, one per array element.
	 *
	 * @param names names of the array elements, as many as the size of the dimension
	 * @return this dimension
	 */
	public Dimension setNameMapping(String... names) {
		// The count must match exactly. On a mismatch the exception is thrown before the current
		// mapping is touched.
		if (names.length != getSize()) {
			throw new ARException(
					String.format("Dimension[%s]. The amount of names[%d] is not equal to the size of the dimension[%s].",
							getName(), names.length, getSize()));
		}
		// This refills the existing map in place rather than replacing it.
		nameMapping.clear();
		for (int i = 0; i < names.length; i++) {
			nameMapping.put(i, names[i]);
		}
		return this;
	}

	/**
	 * It is an optional value
	 *
	 * @return name of dimension if name not set return like DIM_ + @size
	 */
	public String getName() {
		// An unnamed dimension of size 4 reads "DIM_4". This default is never written by save.
		return this.name == null ? "DIM_" + getSize() : this.name;
	}

	public Dimension setName(String name) {
		this.name = name;
		return this;
	}

	public int getSize() {
		return dimensionSize.getSize();
	}

	/**
	 * System constant either provided by constructor or set on load operation. Return null if size is not constant
	 *
	 * @return
	 */
	public GSwSystemconst getSystemConstant() {
		return dimensionSize instanceof DimensionConstant
				? ((DimensionConstant) dimensionSize).getSystemConstant()
				: null;
	}

	public DimensionSize getDimensionSize() {
		return this.dimensionSize;
	}

	/**
	 * Get Parent dimension. Returns null if this is the top dimension.
	 *
	 * @return
	 */
	public Dimension getParent() {
		return this.parent;
	}

	// TODO: should we add the name mapping inheriting?

	/**
	 * @param subDimension Sub dimension
	 * @return this dimension. The parent of the sub dimension is set to it
	 */
	public Dimension setSubDimension(Dimension subDimension) {
		// Both links are set. A null argument throws when setParent is called on it.
		this.subDimension = subDimension;
		subDimension.setParent(this);
		return this;
	}

	private Dimension setParent(Dimension parent) {
		this.parent = parent;
		return this;
	}

	/**
	 * @return sub dimension or null if it this dimension is the last array dimension
	 */
	public Dimension getSubDimension() {
		return this.subDimension;
	}

	/**
	 * Load dimension form Sdg
	 *
	 * If the datatype has a name mapping, then each dimension elements will try to load its name.
	 *
	 * @param sdg
	 */
	private void load(ARSdg sdg) {
		// The size must be loaded first, because the TEXTTABLE lookup reads dimensionSize both to
		// find the constant and to know how many indices to convert.
		dimensionSize = loadDimensionSize(sdg);
		nameMapping = loadNameMapping(sdg);
		// Nested DIMENSION groups load recursively, and each level links back to this one as
		// parent.
		ARSdg nextDimension = sdg.getSingleSdg(ARRAY_DIMENSION_GID);
		if (nextDimension != null) {
			subDimension = new Dimension(nextDimension, model);
			subDimension.setParent(this);
		}
	}

	private DimensionSize loadDimensionSize(ARSdg sdg) {
		ARSdg constant = sdg.getSingleSdg(ARRAY_DIMENSION_CONSTANT_GID);
		ARSd dimSize = sdg.getSingleSd(ARRAY_DIMENSION_SIZE_GID);
		ARSd dimName = sdg.getSingleSd(ARRAY_DIMENSION_NAME_GID);
		// SIZE is required and must be numeric, even for a constant, whose size then comes from
		// the resolved constant instead.
		int size = Integer.parseInt(dimSize.getValue());
		String name = dimName != null ? dimName.getValue() : null;
		DimensionSize dimensionSize;
		if (constant != null) {
			// CONSTANT must reference a GSwSystemconst, otherwise the cast fails.
			GSwSystemconst systemConstant = (GSwSystemconst) constant.getSingleReferrable();
			FormulaObjectValue<GARObject> formulaObjectValue = dataDictionaryService.getSwSystemconstValue(systemConstant);
			dimensionSize = new DimensionConstant(systemConstant, formulaObjectValue);
		} else if (name == null || name.length() == 0) {
			dimensionSize = new DimensionValue(size);
		} else {
			dimensionSize = new DimensionValue(size, name);
		}
		return dimensionSize;
	}

	private Map<Integer, String> loadNameMapping(ARSdg sdg) {
		Map<Integer, String> result = loadNameMappingFromTexttable(sdg);
		// TEXTTABLE names take precedence. NAME-MAPPING is read only when they yield nothing.
		if ((result == null) || result.isEmpty()) {
			result = loadNameMappingFromSdg(sdg);
		}
		return result;
	}

	private Map<Integer, String> loadNameMappingFromTexttable(ARSdg dimensionSdg) {

		// TODO We should wrap it in a command

		// Looking for name mapping CompuMethod
		GReferrable datatype = getNameMappingDatatype();

		ARCompuMethod arCompuMethod = null;
		if (datatype != null) {
			arCompuMethod = getNameMappingCompuMethod(datatype);
		}

		Map<Integer, String> result = new HashMap<>();

		// Load a name mapping if possible
		if (arCompuMethod != null) {
			// A CompuMethod that is found but unusable aborts loading instead of falling back to
			// NAME-MAPPING.
			if (!"TEXTTABLE".equals(arCompuMethod.getCategory())
					|| !arCompuMethod.canConvertInternalToPhys()) {
				String msg = String.format(
						"Dimension %s: The CompuMethod %s cannot be used for array elements name mapping because it is not a TEXTTABLE.",
						getName(), arCompuMethod);
				throw new ARException(msg);
			}
			// Indices 0 to size-1 are converted, for example 0, 1, 2 for size 3. Null or empty
			// results are skipped, so those elements fall back to their index.
			for (int i = 0; i < this.dimensionSize.getSize(); i++) {
				String name = (String) arCompuMethod.convertInternalToPhys(i);
				if ((name != null) && !name.isEmpty()) {
					result.put(i, name);
				}
			}
		}
		return result;
	}

	private GReferrable getNameMappingDatatype() {
		GReferrable datatype = null;
		boolean isConstant = this.dimensionSize instanceof DimensionConstant;
		// Only constant-sized dimensions can carry a TEXTTABLE mapping. Value sizes yield null.
		if (isConstant) {
			DimensionConstant dimensionConstant = (DimensionConstant) this.dimensionSize;
			SemanticObject semanticSwSystemconst = this.logicModel.getSemanticObject(dimensionConstant.getSystemConstant());

			// Looking for the datatype with the INDEX-DATA-TYPE-REF parameter
			ARSpecialDataService specialDataService = model.getServiceFactory().getSpecialDataService();
			// The first element with a resolvable INDEX-DATA-TYPE-REF wins.
			for (GReferrable swSystemconst : semanticSwSystemconst.getData()) {
				ARAdminData adminData = specialDataService.getAdminData(swSystemconst);
				if (adminData != null) {
					ARSdg datayypeRefsdg = adminData.getSingleSdg(Dimension.INDEX_DATA_TYPE_REF);
					if (datayypeRefsdg != null && datayypeRefsdg.getSdgContents() != null) {
						datatype = datayypeRefsdg.getSdgContents().getSingleReferrable();
						if (datatype != null) {
							break;
						}
					}
				}
			}
		}
		return datatype;
	}

	private ARCompuMethod getNameMappingCompuMethod(GReferrable datatype) {
		ARCompuMethod arCompuMethod = null;
		SemanticObject semanticDatatype = this.logicModel.getSemanticObject(datatype);
		List<GSwDataDefPropsConditional> swDataDefPropsConditionals = model.getObjects(
				ModelObjects.MO(semanticDatatype),
				InstanceOfPredicate.IOP(GSwDataDefPropsConditional.class));
		// The first conditional that has a CompuMethod wins, and the rest are ignored.
		for (GSwDataDefPropsConditional swDataDefPropsConditional : swDataDefPropsConditionals) {
			GCompuMethod compuMethod = swDataDefPropsConditional.gGetCompuMethod();
			if (compuMethod != null) {
				SemanticObject semanticCompuMethod = this.logicModel.getSemanticObject(compuMethod);
				arCompuMethod = model.getObjectFactory().createCompuMethod(semanticCompuMethod);
				break;
			}
		}
		return arCompuMethod;
	}

	private Map<Integer, String> loadNameMappingFromSdg(ARSdg dimensionSdg) {
		Map<Integer, String> result = new HashMap<>();
		ARSdg nameMappingSdg = dimensionSdg.getSingleSdg(ARRAY_DIMENSION_NAME_MAPPING_GID);
		if (nameMappingSdg != null) {
			for (ARSd nameMap : nameMappingSdg.getSds()) {
				// Each SD GID is the element index. For example, GID "2" with value "Left" maps
				// index 2, and a non-numeric GID throws.
				result.put(Integer.parseInt(nameMap.getGid()), nameMap.getValue());
			}
		}
		return result;
	}

	/**
	 * Save this dimension to sdgc
	 *
	 * @param dimension
	 *            Save dimension
	 */
	public void save(ARSdg dimension) {
		// The given SDG is the parent container. A new DIMENSION group is added inside it, so sub
		// dimensions nest the way load reads them.
		ARSdg subDimension = dimension.addSdg(ARRAY_DIMENSION_GID);
		subDimension.addSd(ARRAY_DIMENSION_SIZE_GID).setValue(String.valueOf(getSize()));
		// Only an explicit name is written, never the DIM_ default.
		if (name != null) {
			subDimension.addSd(ARRAY_DIMENSION_NAME_GID).setValue(name);
		}
		saveConstant(subDimension);
		// The mapping is written even when it came from a TEXTTABLE. On reload the TEXTTABLE still
		// takes precedence.
		saveNameMapping(subDimension);
		saveSubDimension(subDimension);
	}

	private void saveConstant(ARSdg dimension) {
		boolean isConstant = this.dimensionSize instanceof DimensionConstant;
		if (isConstant) {
			DimensionConstant dimensionConstant = (DimensionConstant) this.dimensionSize;
			// CONSTANT is a SDG
			ARSdg sdgConstant = dimension.addSdg(ARRAY_DIMENSION_CONSTANT_GID);
			sdgConstant.addReferrable(dimensionConstant.getSystemConstant());
		}
	}

	private void saveNameMapping(ARSdgContents dimension) {
		if (this.nameMapping.size() > 0) {
			ARSdg nameMapping = dimension.addSdg(ARRAY_DIMENSION_NAME_MAPPING_GID);
			// The SDs are written in the map's iteration order.
			for (Integer index : this.nameMapping.keySet()) {
				nameMapping.addSd(String.valueOf(index)).setValue(this.nameMapping.get(index));
			}
		}
	}

	private void saveSubDimension(ARSdg dimension) {
		if (subDimension != null) {
			subDimension.save(dimension);
		}
	}

	@Override
	public String toString() {
		// The parent is printed by name only, because printing it in full would recurse back
		// through its subDimension.
		return new StringBuilder().append("Dimension [dimensionSize=")
				.append(dimensionSize)
				.append(", parent=")
				.append(parent != null ? parent.getName() : "null")
				.append(", subDimension=")
				.append(subDimension)
				.append(", nameMapping=")
				.append(nameMapping)
				.append("]")
				.toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((dimensionSize == null) ? 0 : dimensionSize.hashCode());
		result = prime * result + ((nameMapping == null) ? 0 : nameMapping.hashCode());
		result = prime * result + ((subDimension == null) ? 0 : subDimension.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		Dimension other = (Dimension) obj;
		if (dimensionSize == null) {
			if (other.dimensionSize != null) {
				return false;
			}
		} else if (!dimensionSize.equals(other.dimensionSize)) {
			return false;
		}
		if (nameMapping == null) {
			if (other.nameMapping != null) {
				return false;
			}
		} else if (!nameMapping.equals(other.nameMapping)) {
			return false;
		}
		if (subDimension == null) {
			if (other.subDimension != null) {
				return false;
			}
		} else if (!subDimension.equals(other.subDimension)) {
			return false;
		}
		return true;
	}

}
