/*
 * Exposes an AR40 model object's formula expression as a numeric value. Reading parses the
 * expression with the project's formula parser, using the data object as source, and returns the
 * parsed number. Writing turns a number into text, wraps it in a formula builder, evicts the
 * expression from the model's formula cache, and lets the factory store it. The default value is
 * always null.
 */
package com.lorrilix.artop.autosar.r40;

import com.lorrilix.artop.autosar.ARModelFormula;
import com.lorrilix.artop.autosar.FormulaObjectValue;
import com.lorrilix.artop.autosar.cache.ARCacheManager;
import com.lorrilix.artop.formula.ARFormulaExpression;
import com.lorrilix.artop.formula.ARModelFormulaBuilder;
import com.lorrilix.artop.formula.ARModelFormulaParser;
import com.lorrilix.artop.formula.ARModelFormulaParserFactory;
import com.lorrilix.artop.formula.ARModelFormulaParserResult;
import com.lorrilix.artop.formula.cache.ARModelFormulaCache;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

/**
 * AR40 implementation of the FormulaObjectValue
 * 
 */
public abstract class AR40FormulaObjectValue<D extends GARObject> extends FormulaObjectValue<D> {
	
	private final AR40ObjectFactory factory;
	/**
	 * Resolved lazily on first use by getCache and kept for the life of this object.
	 */
	private ARModelFormulaCache cache;

	public AR40FormulaObjectValue(AR40ObjectFactory factory, D data, GFormulaExpression formulaExpression) {
		super(data,formulaExpression);
		this.factory = factory;
	}
	

	@Override
	public Number getValue() {
		ARModelFormulaParser parser = ARModelFormulaParserFactory.INSTANCE.getParser(factory.model.getProject());
		ARModelFormulaParserResult parserResult = parser.parse(new ARFormulaExpression(this.formulaExpression).setSource(getData()));
		return parserResult.getValue();
	}

	/**
	 * Note that default values are not implemented here.
	 * 
	 */
	@Override
	public Number getDefaultValue() {
		return null;
	}
	
	@Override
	protected void _setValue(Number value) {
		// Null clears the formula through setFormula(null); any other number is stored as its
		// toString text, for example 2.5 becomes "2.5".
		String x = value == null ? null : value.toString();
		setFormula(x);
	}

	@Override
	public void setFormula(ARModelFormula value) {
		// A null value reuses the existing expression rather than creating one, while a real value
		// calls getOrCreateFormulaExpression so there is always an expression to write into. The
		// expression's cache entry is removed before the factory writes the new formula.
		final GFormulaExpression formulaExpression = value == null ? getFormulaExpression() : getOrCreateFormulaExpression();
		
		//clear cache
		getCache().remove(formulaExpression);
		
		// Set the value
		factory.setFormulaExpression(formulaExpression, value); 
	}

	@Override
	public void setFormula(String formula) {
		setFormula(formula == null ? null : new ARModelFormulaBuilder(formula));
	}

	/**
	 * Fetched once from the cache manager of the factory's model and cast to the formula cache
	 * type.
	 */
	private ARModelFormulaCache getCache() {
		if (cache == null) {
			cache = (ARModelFormulaCache) ARCacheManager.getInstance(factory.getModel()).getCache(ARModelFormulaCache.class);
		}
		return cache;
	}
	
}
