package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.internal.ARFormulaListObjectValueWrapper;
import com.lorrilix.artop.autosar.internal.ARFormulaObjectValueWrapper;
import com.lorrilix.artop.autosar.internal.ARListObjectValueWrapper;
import com.lorrilix.artop.autosar.internal.ARObjectValueWrapper;
import com.lorrilix.artop.autosar.internal.ARValueSetter;

import gautosar.ggenericstructure.gformulalanguage.GFormulaExpression;
import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.eclipse.emf.ecore.EObject;

/**
 * QueryObjectAttribute({@link #getAttributeName()}) will filter for given
 * autosar objects the values of the named attribute.
 *
 */
public class QueryObjectAttribute extends QueryHandler {

    private static final Logger logger = Logger.getLogger("com.lorrilix.artop.autosar");

    private String attributeName;

    /**
     * The name is stored capitalized, e.g. "shortName" becomes "ShortName"; StringUtils.capitalize
     * keeps null as null.
     */
    public QueryObjectAttribute(String parameterName) {
        setAttributeName(parameterName);
    }

    public String getAttributeName() {
        return attributeName;
    }

    /**
     * @deprecated
     * This method is setting an attribute name
     * The provided name is normalized according to the mechanisms provided by
     * {@link StringUtils#capitalize(String)}.
     */
    @Deprecated
    public void setAttributeName(String attributeName) {
        this.attributeName = StringUtils.capitalize(attributeName);
    }

    /**
     * This method is not supported for {@link QueryObjectAttribute}, however it is
     * required to implement {@link QueryHandler}
     */
    @Override
    public boolean select(EObject object) {
        // Always false: this class never selects through the search engine, and _getObjects builds
        // its result from attribute values instead.
        return false;
    }

    /**
     * Bypasses the search engine. It returns the attribute values that are themselves GARObjects;
     * the filter applies to the owners only, as in _getObjectValues.
     */
    @Override
    public <T extends EObject> List<T> _getObjects(ARModel model, ModelObjects modelObjects) {

        // keep a reference to the model to be accessed in processInterimResult
        this.model = model;

        List<T> result = new ArrayList<T>();

        // get the object values for the accepted EObjects
        List<ObjectValue<?, ?>> objectValues = _getObjectValues(model, modelObjects);

        for (ObjectValue<?, ?> objectValue : objectValues) {
            Object value = objectValue.getValue();
            if (value instanceof GARObject) {
                // if selected keep them
                T tempValue = (T) value;

                result.add(tempValue);
            }
        }

        // perhaps variantHandling etc - after the filtering step
        result = processInterimResult(result);

        return result;
    }

    @Override
    public <T extends ObjectValue<?, ?>> List<T> _getObjectValues(ARModel model, ModelObjects modelObjects) {
        List<T> objectValues = new ArrayList<T>();

        // list of all autosar objects that are accepted
        List<GARObject> autosarObjects = new ArrayList<GARObject>();

        // filter for autosar objects
        for (EObject object : modelObjects.getObjects()) {

            // Only GARObjects accepted by the filter are inspected; other inputs are dropped
            // silently.
            if (object instanceof GARObject && accept(object)) {
                autosarObjects.add((GARObject) object);
            }
        }

        for (GARObject arObject : autosarObjects) {

            String attributeName = getAttributeName();
            // Objects lacking the attribute contribute nothing and produce no warning.
            if (ARValueSetter.isAttributeDefined(arObject, attributeName)) {
                // Create an object wrapper for the attribute.
                T value = (T) new ARObjectValueWrapper<GARObject, Object>(arObject, attributeName);
                Object parameterValue = value.getValue();
                // Multi-valued attribute: one wrapper per element, so an empty list contributes
                // nothing; formula elements get the formula-aware wrapper, which needs the model.
                if (parameterValue instanceof Iterable<?>) {
                    // one wrapper per element of a multi-valued attribute
                    Iterable<?> iterableValue = (Iterable<?>) parameterValue;
                    Iterator<?> it = iterableValue.iterator();

                    while (it.hasNext()) {
                        Object tempValue = it.next();

                        if (tempValue instanceof GFormulaExpression) {

                            T listValue = (T) new ARFormulaListObjectValueWrapper<GARObject, GFormulaExpression>(arObject, attributeName, (GFormulaExpression) tempValue, model);

                            objectValues.add(listValue);
                        } else {
                            T listValue = (T) new ARListObjectValueWrapper<GARObject, Object>(arObject, attributeName, tempValue);

                            objectValues.add(listValue);
                        }

                    }
                } else if (parameterValue instanceof GFormulaExpression) {

                    // A single formula value is wrapped with the model instead of using the plain
                    // wrapper created above.
                    T valueForFormula = (T) new ARFormulaObjectValueWrapper<GARObject, GFormulaExpression>(arObject, attributeName, model);

                    objectValues.add(valueForFormula);
                } else {
                    // A null single value is dropped, so an attribute that is defined but unset
                    // yields no entry.
                    if (parameterValue != null) {
                        objectValues.add(value);
                    }
                }
            }
        }

        return objectValues;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Exact class check, so subclasses are labelled distinctly in log output.
        if (this.getClass() == QueryObjectAttribute.class) {
            buffer.append("QOA "); //$NON-NLS-1$
        } else {
            buffer.append("Subclass_of_QOA "); //$NON-NLS-1$
        }

        if (logger.isLoggable(Level.FINE)) {
            buffer.append(String.format("hash=%#x ", hashCode())); //$NON-NLS-1$
        }
        buffer.append("'"); //$NON-NLS-1$
        buffer.append(attributeName);
        buffer.append("'; "); //$NON-NLS-1$

        buffer.append("depth="); //$NON-NLS-1$
        buffer.append(getDepth());

        String subQueries = subQueriestoString();
        if (!subQueries.isEmpty()) {
            buffer.append("; "); //$NON-NLS-1$
            buffer.append("subQueries="); //$NON-NLS-1$
            buffer.append(subQueries);
        }

        return buffer.toString();
    }

    /**
     * @see QueryObjectAttribute#QueryObjectAttribute(String)
     */
    public static QueryObjectAttribute QOA(String parameterName) {
        return new QueryObjectAttribute(parameterName);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((attributeName == null) ? 0 : attributeName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // super.equals already requires the same runtime class, so only the attribute name remains
        // to compare.
        if (!(obj instanceof QueryObjectAttribute)) {
            return false;
        }
        QueryObjectAttribute other = (QueryObjectAttribute) obj;
        if (attributeName == null) {
            if (other.attributeName != null) {
                return false;
            }
        } else if (!attributeName.equals(other.attributeName)) {
            return false;
        }
        return true;
    }
}
