package com.lorrilix.artop.autosar;

import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EObject;

/**
 * QueryObjectValueShortName, which suppresses container related results.
 *
 */
public class QueryObjectValueShortName extends QueryObjectShortName {

    private static Logger logger = Logger.getLogger("com.lorrilix.artop.autosar");

    /**
     * If allowContainerTypes is false, any container will be discarded from
     * query results (see {@link QueryObjectValueShortName#select(EObject)})
     */
    private boolean allowContainerTypes = false;

    /**
     * This type serves as a QueryObjectShortName, which filters out containers
     * and module configurations by default. For all other objects the truth
     * value is compatible to QueryObjectShortName. Searches only one level deep.
     *
     * @see QueryObjectShortName#QueryObjectShortName(String, boolean)
     */
    public QueryObjectValueShortName(String shortName) {
        super(shortName, true);
        // Limits the search to one level, so only direct children of the start objects are
        // matched, unlike QueryObjectShortName's unlimited default.
        setDepth(1);
    }

    /**
     * @see QueryObjectValueShortName#QueryObjectValueShortName(String)
     */
    public static QueryObjectValueShortName QOVSN(String shortName) {
        return new QueryObjectValueShortName(shortName);
    }

    /**
     * @see QueryObjectValueShortName#QueryObjectValueShortName(String) and
     *      QueryObjectValueShortName#setUseDefintion()
     */
    public static QueryObjectValueShortName QOVSN(String shortName, boolean useDefinition) {
        // setUseDefintion returns this same instance, so the cast holds.
        return (QueryObjectValueShortName) new QueryObjectValueShortName(shortName).setUseDefintion(useDefinition);
    }

    /**
     * @return true if containers and module configurations may be selected
     */
    boolean isAllowContainerTypes() {
        // Package-private: only code in this package can allow container types.
        return allowContainerTypes;
    }

    /**
     * Set whether containers and module configurations may be selected.
     *
     * @return self for method chaining
     *
     */
    QueryObjectValueShortName setAllowContainerTypes(boolean allowContainerTypes) {
        this.allowContainerTypes = allowContainerTypes;
        return this;
    }

    /**
     * QueryObjectValueShortName does not select objects of type GContainer
     * or GModuleConfiguration unless container types are allowed.
     */
    @Override
    public boolean select(EObject object) {
        boolean result = false;

        // When container types are allowed, the result equals QueryObjectShortName's.
        if (allowContainerTypes) {
            result = super.select(object);
        } else {
            // GContainer and GModuleConfiguration objects are rejected before the short name is
            // evaluated, so no name can match them.
            if (!(object instanceof GContainer || object instanceof GModuleConfiguration)) {
                result = super.select(object);
            }
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        if (this.getClass() == QueryObjectValueShortName.class) {
            buffer.append("QOVSN "); //$NON-NLS-1$
        } else {
            buffer.append("subclass_of_QOVSN "); //$NON-NLS-1$
        }

        if (logger.isLoggable(Level.FINE)) {
            buffer.append(String.format("hash=%#x ", hashCode())); //$NON-NLS-1$
        }

        buffer.append("'"); //$NON-NLS-1$
        buffer.append(getShortName());
        buffer.append("'; "); //$NON-NLS-1$

        buffer.append("useDefinition="); //$NON-NLS-1$
        buffer.append(isUseDefinition());

        String subQueries = subQueriestoString();
        if (!subQueries.isEmpty()) {
            buffer.append("; "); //$NON-NLS-1$
            buffer.append("subQueries="); //$NON-NLS-1$
            buffer.append(subQueries);
        }

        return buffer.toString();
    }
}
