package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.predicates.ShortNamePredicate;

import org.eclipse.emf.ecore.EObject;

/**
 * QueryObjectShortName to search an autosar model for {@link EObject}s which
 * should fulfill a passed in short name.
 *
 */
public class QueryObjectShortName extends QueryHandler {

    /**
     * We are delegating to a predicate.
     */
    private final ShortNamePredicate delegate;

    /**
     * @see QueryObjectShortName#QueryObjectShortName(String, boolean)
     */
    public QueryObjectShortName(String shortName) {
        // Defaults to comparing against the definition's short name rather than the instance's.
        this(shortName, true);
    }

    /**
     *
     * @param useDefinition indicates if short name definition shall be adhered to or actual instance short name
     * @param shortName AUTOSAR short name to be compared with
     */
    public QueryObjectShortName(String shortName, boolean useDefinition) {
        // All matching state lives in the delegate predicate; select, equals and hashCode depend
        // on it.
        this.delegate = new ShortNamePredicate(useDefinition, shortName);

    }

    public boolean isUseDefinition() {
        return delegate.isUseDefinition();
    }

    /**
     * @deprecated
     */
    @Deprecated
    public QueryObjectShortName setUseDefintion(boolean useDefinition) {
        return setUseDefinition(useDefinition);
    }

    /**
     * Set the source for short name definition
     * @param useDefinition adhere to definition (default) or actual instance short name
     * @return self reference
     */
    public QueryObjectShortName setUseDefinition(boolean useDefinition) {
        delegate.setUseDefintion(useDefinition);
        return this;
    }

    public Boolean isUseRefinedDefinition() {
        return delegate.isUseRefinedDefinition();
    }



    /**
     * @deprecated
     */
    @Deprecated
    public QueryObjectShortName setUseRefinedDefintion(Boolean useRefinedDefinition) {
        return setUseRefinedDefinition(useRefinedDefinition);
    }

    /**
     * Set the source for short name definition
     * @param useRefinedDefinition if true, follow refined definition, e.g. from variable size array,
     * else the initial definition from blueprint is used
     */
    public QueryObjectShortName setUseRefinedDefinition(Boolean useRefinedDefinition) {
        delegate.setUseRefinedDefintion(useRefinedDefinition);
        return this;
    }

    /**
     *
     * @return shortName of the constraint
     */
    public String getShortName() {
        // Only the first of the delegate's short names is exposed; toString, equals and hashCode
        // use just this one.
        return delegate.getShortNames()[0];
    }

    /**
     * Set the shortName to filter for.
     *
     * @return self reference
     */
    public QueryObjectShortName setShortName(String shortName) {
        // Replaces the delegate's names with this single name.
        delegate.setShortNames(shortName);
        return this;
    }

    /**
     * @return true if the filter on the autosar object is case sensitive false else
     */
    public boolean isCaseSensitive() {
        return delegate.getCaseSensitive();
    }

    /**
     * Set the filter to be case sensitive or not.
     *
     * @return self
     */
    public QueryObjectShortName setCaseSensitive(boolean isCaseSensitive) {
        delegate.setCaseSensitive(isCaseSensitive);
        return this;
    }

    @Override
    public boolean select(EObject object) {
        // Selection is fully delegated, so depth and sub queries from the parent still apply
        // around it.
        return delegate.evaluate(object);
    }

    /**
     * @see QueryObjectShortName#QueryObjectShortName(String, boolean)
     */
    public static QueryObjectShortName QOSN(String shortName) {
        return new QueryObjectShortName(shortName, true);
    }

    /**
     * @see QueryObjectShortName#QueryObjectShortName(String, boolean)
     */
    public static QueryObjectShortName QOSN(String shortName, boolean useDefinition) {
        return new QueryObjectShortName(shortName, useDefinition);
    }

    @Override
    public String toString() {
        return new StringBuilder("QueryObjectShortName [shortName=") //$NON-NLS-1$
                .append(getShortName())
                .append(", delegate=") //$NON-NLS-1$
                .append(delegate)
                .append("]") //$NON-NLS-1$
                .toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((delegate == null) ? 0 : delegate.hashCode());
        // Combines the delegate's hash with the first short name; it must stay in step with
        // equals.
        result = prime * result + ((getShortName() == null) ? 0 : getShortName().hashCode());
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
        // super.equals already requires the same class; this check keeps the cast below
        // independent of that.
        if (getClass() != obj.getClass()) {
            return false;
        }
        QueryObjectShortName other = (QueryObjectShortName) obj;
        if (delegate == null) {
            if (other.delegate != null) {
                return false;
            }
        } else if (!delegate.equals(other.delegate)) {
            return false;
        }
        if (getShortName() == null) {
            if (other.getShortName() != null) {
                return false;
            }
        } else if (!getShortName().equals(other.getShortName())) {
            return false;
        }
        return true;
    }


}
