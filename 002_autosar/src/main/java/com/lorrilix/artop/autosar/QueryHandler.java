package com.lorrilix.artop.autosar;

import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.filter.PassThroughFilter;
import com.lorrilix.artop.autosar.internal2.EcucValueSorter;
import com.lorrilix.artop.autosar.predicates.Predicate;

import gautosar.gecucdescription.GInstanceReferenceValue;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucdescription.GReferenceValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.emf.ecore.EObject;

/**
 * QueryHandler QueryHandlers are used to hold and configure queries for the
 * asr model.
 *
 */
public abstract class QueryHandler implements ARFilter {

    /**
     * Depth one means only one level is searched; the deprecated recursive flag maps onto this
     * value.
     */
    private static final int LEGACY_DEPTH_NON_RECURSIVE = 1;

    protected static final Logger logger = Logger.getLogger("com.lorrilix.artop.autosar");

    private final List<QueryHandler> subQueryHandlers = new ArrayList<QueryHandler>();

    private final List<InterimResultHandler> interimResultHandlers = new ArrayList<InterimResultHandler>();

    /**
     * Copy of the list last passed to processInterimResult, taken before any handler ran; read by
     * the deprecated getResult and included in equals and hashCode.
     */
    private List<? extends Object> result;
    private ARSearchEngine searchEngine = null;
    /**
     * Integer.MAX_VALUE stands for unlimited depth and is the default; setRecursive(true) restores
     * it.
     */
    private int depth = Integer.MAX_VALUE;
    private boolean stop = false;
    private boolean variantHandling = true;
    private boolean ecucVariantHandling = true;
    /**
     * Set by _getObjects on every search and read by processInterimResult; it stays null until the
     * first search, so processInterimResult needs a prior search when variant handling is on.
     */
    protected ARModel model;

    /**
     * Default filter; accept delegates to it, and subclasses call accept to restrict candidates.
     */
    private ARFilter filter = new PassThroughFilter();

    private boolean sorted;

    /**
     * @return true is it is recursively searched through the model
     * @deprecated use getDepth() > 1
     */
    @Deprecated
    public boolean isRecursive() {
        // Any depth of 2 or more counts as recursive; 1, 0 and negative depths count as
        // non-recursive.
        if (depth > LEGACY_DEPTH_NON_RECURSIVE) {
            return true;
        }

        return false;
    }

    /**
     * if set to true, the model is searched through recursively by design,
     * adjusts getDepth() correspondingly.
     * @deprecated use setDepth()
     */
    @Deprecated
    public QueryHandler setRecursive(boolean recursive) {
        // Overwrites any value set through setDepth; false always yields depth 1, not the previous
        // limit.
        depth = recursive ? Integer.MAX_VALUE : LEGACY_DEPTH_NON_RECURSIVE;
        return this;
    }

    /**
     * @return value that indicates maximal depth of the search performed
     *         10, if it is searched only 10 levels deep in the model tree,
     *         adjusts isRecursive() correspondingly.
     */
    public int getDepth() {
        return depth;
    }

    /**
     * sets value that indicates maximal depth of the search performed
     * 10, if it is searched only 10 levels deep in the model tree adjust
     * isRecursive() correspondingly.
     */
    public QueryHandler setDepth(int depth) {
        // No range check, so zero or negative values are stored as given.
        this.depth = depth;
        return this;
    }

    /**
     * @return true when search was stopped by this {@link QueryHandler} or one
     *         of it's sub {@link QueryHandler}s. False else.
     */
    public boolean isStop() {
        return stop;
    }

    /**
     * indicate that search should be stopped.
     *
     * false by default.
     */
    public QueryHandler setStop(boolean stop) {
        this.stop = stop;
        return this;
    }

    /**
     * get the search engine to use, null, if the model specific search engine
     * should be used.
     */
    public ARSearchEngine getSearchEngine() {
        return searchEngine;
    }

    /**
     * Set the search engine to use.
     *
     * null by default, therefore the model specific search engine is used.
     */
    public QueryHandler setSearchEngine(ARSearchEngine searchEngine) {
        this.searchEngine = searchEngine;
        return this;
    }

    public boolean isVariantHandling() {
        return variantHandling;
    }

    public QueryHandler setVariantHandling(boolean variantHandling) {
        this.variantHandling = variantHandling;

        // Propagates only to sub query handlers present now; a sub query handler added later keeps
        // its own setting.
        for (QueryHandler queryHandler : getSubQueryHandlers()) {
            queryHandler.setVariantHandling(variantHandling);
        }

        return this;
    }

    public boolean isEcucVariantHandling() {
        return ecucVariantHandling;
    }

    public QueryHandler setEcucVariantHandling(boolean ecucVariantHandling) {
        this.ecucVariantHandling = ecucVariantHandling;

        // Same propagation rule as setVariantHandling: only existing sub query handlers are
        // updated.
        for (QueryHandler queryHandler : getSubQueryHandlers()) {
            queryHandler.setEcucVariantHandling(ecucVariantHandling);
        }

        return this;
    }

    /**
     * @return true if the result is sorted
     */
    public boolean isSorted() {
        return sorted;
    }

    /**
     * Turn sorting of the result on/off. This will default to <code>false</code>.
     */
    public QueryHandler setSorted(boolean sorted) {
        this.sorted = sorted;
        return this;
    }

    /**
     * select specific ar objects.
     * @return true if the given object is accepted by this defined logic
     *         {@link QueryHandler}.
     */
    public abstract boolean select(EObject object);

    /**
     * the interim result as passed to {@link #processInterimResult(List)}
     *
     * @deprecated use {@link #getObjects(ARModel, ModelObjects)}
     */
    @Deprecated
    public List<? extends Object> getResult() {
        return result;
    }

    /**
     * add a {@link QueryHandler} for sub search.
     *
     * a query has only one sub-query handler
     */
    public QueryHandler addSubQueryHandler(QueryHandler queryHandler) {
        // At most one sub query handler; a second add throws IllegalArgumentException. Null is not
        // rejected.
        if (subQueryHandlers.size() == 1)
            throw new IllegalArgumentException("Only one sub query handler allowed.");
        subQueryHandlers.add(queryHandler);
        return this;
    }

    /**
     * Add a predicate as a sub query handler. (A {@link QueryPredicate} is
     * added as sub query.)
     *
     * @see QueryPredicate
     */
    public QueryHandler addSubQueryHandler(Predicate predicate) {
        return addSubQueryHandler(new QueryPredicate(predicate));
    }

    /**
     * remove the given {@link QueryHandler} from the list of sub queries.
     *
     * @return true if the {@link QueryHandler} was found in the sub query list,
     *         false otherwise.
     */
    public boolean removeQueryHandler(QueryHandler queryHandler) {
        // Removing the sub query handler frees the single slot, so another one can be added
        // afterwards.
        return subQueryHandlers.remove(queryHandler);
    }

    /**
     * @return an unmodifiableList of all {@link QueryHandler} added via
     *         {@link QueryHandler#addSubQueryHandler(QueryHandler)}
     */
    public List<QueryHandler> getSubQueryHandlers() {
        return Collections.unmodifiableList(subQueryHandlers);
    }

    /**
     * add a {@link InterimResultHandler}
     *
     * @see InterimResultHandler
     *
     * @return this
     */
    public QueryHandler addInterimResultHandler(InterimResultHandler interimResultHandler) {
        return addInterimResultHandler(interimResultHandler, false);
    }

    /**
     * add a {@link InterimResultHandler}; if recursively is true, it is also
     * added to all sub query handlers with the same operating mode.
     *
     * @see InterimResultHandler
     *
     * @return this
     */
    public QueryHandler addInterimResultHandler(InterimResultHandler interimResultHandler, boolean recursively) {
        interimResultHandlers.add(interimResultHandler);
        if (recursively) {
            for (QueryHandler queryHandler : getSubQueryHandlers()) {
                // The same handler instance is added along the whole sub query chain, so state
                // kept inside it is shared between levels.
                queryHandler.addInterimResultHandler(interimResultHandler, recursively);
            }
        }
        return this;
    }

    /**
     * remove the given {@link InterimResultHandler} from the list.
     *
     * @return true if the {@link InterimResultHandler} was found and could be
     *         removed, false else.
     */
    public boolean removeInterimResultHandler(InterimResultHandler interimResultHandler) {
        return removeInterimResultHandler(interimResultHandler, false);
    }

    /**
     * remove the given {@link InterimResultHandler} from the list; if recursively
     * is true, it is also removed from all sub query handlers with the same
     * operating mode.
     *
     * @return true if the {@link InterimResultHandler} was found and could be
     *         removed, false else.
     */
    public boolean removeInterimResultHandler(InterimResultHandler interimResultHandler, boolean recursively) {
        if (recursively) {
            // Sub query handlers are cleaned first; the returned flag reflects only this handler's
            // own list.
            for (QueryHandler queryHandler : getSubQueryHandlers()) {
                queryHandler.removeInterimResultHandler(interimResultHandler, recursively);
            }
        }
        return interimResultHandlers.remove(interimResultHandler);
    }

    /**
     * @return an unmodifiableList of all {@link InterimResultHandler}s added to
     *         this {@link QueryHandler}. This list represents the list of
     *         {@link InterimResultHandler}s for this {@link QueryHandler}. If
     *         the {@link QueryHandler} was added as sub query to another
     *         {@link QueryHandler}, the {@link InterimResultHandler}s of the
     *         super {@link QueryHandler} is not contained in this result.
     */
    public List<InterimResultHandler> getInterimResultHandlers() {
        return Collections.unmodifiableList(interimResultHandlers);
    }

    /**
     * Select {@link EObject}s from the given modelObjects.
     *
     * Start searching on the given modelObjects with the searchEngine as
     * defined in {@link #setSearchEngine(ARSearchEngine)}, if no search engine
     * is specified use the default search engine defined in
     * {@link ARModel#getSearchEngine()}.
     *
     * @return a list of {@link EObject}s.
     */
    public <T extends EObject> List<T> getObjects(ARModel model, ModelObjects modelObjects) {
        // Null or empty input returns a fresh empty list without touching the search engine.
        List<T> objects = new ArrayList<T>();

        if (modelObjects.getObjects() == null || modelObjects.getObjects().isEmpty()) {
            logger.log(Level.FINEST, "No model objects found for query ''{0}''.", this);
        } else {
            objects = _getObjects(model, modelObjects);

            // With a sub query handler, this handler's hits become the start objects of the sub
            // search. Example: 3 containers found here are searched again by the sub query
            // handler, and only its hits are returned.
            if (!subQueryHandlers.isEmpty()) { // prevents to copy/create a result List in a subordinated QueryHandler if that subQH has no sub QH itself
                // An empty own result skips the sub search entirely.
                if (!objects.isEmpty()) {
                    modelObjects = new ModelObjects(objects);

                    List<T> results = new ArrayList<T>();
                    for (QueryHandler subQueryHandler : getSubQueryHandlers()) {
                        List<T> tempValues = subQueryHandler.getObjects(model, modelObjects);

                        results.addAll(tempValues);
                    }

                    // Sub query results replace this handler's hits; they are not merged with
                    // them.
                    objects = results;
                }
            }
        }

        return objects;
    }

    /**
     * Runs the search for this level only and then applies processInterimResult; sub query
     * handlers are handled by the callers.
     */
    protected <T extends EObject> List<T> _getObjects(ARModel model, ModelObjects modelObjects) {

        // keep a reference to the model to be accessed in processInterimResult
        this.model = model;

        // An explicitly set engine takes precedence; otherwise the model's engine is used for this
        // call.
        ARSearchEngine searchEngine = this.searchEngine != null ? this.searchEngine : model.getSearchEngine();
        List<T> objects = searchEngine.getObjects(modelObjects, this);

        objects = processInterimResult(objects);

        return objects;
    }

    /**
     * Get {@link ObjectValue}s from the given {@link ARModel}
     *
     * @return a list of {@link ObjectValue}s.
     * @throws {@link NullPointerException} if modelObjects are null.
     * @see QueryObjectAttribute
     */
    public <T extends ObjectValue<?, ?>> List<T> getObjectValues(ARModel model, ModelObjects modelObjects) {
        List<T> objectValues = new ArrayList<T>();

        if (modelObjects.getObjects() == null || modelObjects.getObjects().isEmpty()) {
            logger.log(Level.FINEST, "No model objects found for query ''{0}''.", this);
        } else {
            // With a sub query handler, this level only narrows the objects and the last handler
            // in the chain builds the values. Unlike getObjects, the sub query is called even when
            // this level finds nothing; it then returns an empty list.
            if (!subQueryHandlers.isEmpty()) { // prevents to copy/create a result List in a subordinated QueryHandler if that subQH has no sub QH itself

                List<EObject> objects = _getObjects(model, modelObjects);

                for (QueryHandler subQueryHandler : getSubQueryHandlers()) {
                    List<T> tempValues = subQueryHandler.getObjectValues(model, new ModelObjects(objects));

                    objectValues.addAll(tempValues);
                }
            } else {
                objectValues = _getObjectValues(model, modelObjects);
            }
        }

        return objectValues;
    }

    /**
     * Only parameter, reference and instance reference values are wrapped; any other object is
     * skipped with a warning, so the result can be shorter than the objects found.
     */
    protected <T extends ObjectValue<?, ?>> List<T> _getObjectValues(ARModel model, ModelObjects modelObjects) {
        List<EObject> objects = _getObjects(model, modelObjects);

        List<T> objectValues = new ArrayList<T>();
        for (EObject object : objects) {
            if (object instanceof GParameterValue) {
                // Unchecked cast; if T does not match the factory's type, the ClassCastException
                // surfaces where the caller reads the element.
                T paramterValueWrapper = (T) model.getObjectFactory().createObjectValue((GParameterValue) object);

                objectValues.add(paramterValueWrapper);
            } else if (object instanceof GReferenceValue) {
                T tempReferenceValue = (T) model.getObjectFactory().createReferenceValue((GReferenceValue) object);

                objectValues.add(tempReferenceValue);
            } else if (object instanceof GInstanceReferenceValue) {
                T tempReferenceValue = (T) model.getObjectFactory().createInstanceReferenceValue((GInstanceReferenceValue) object);

                objectValues.add(tempReferenceValue);
            } else {
                String msg = new StringBuilder("Cannot create an ObjectValue for objects of type ").append(object.eClass().getName()) //$NON-NLS-1$
                        .append(". The object is: ") //$NON-NLS-1$
                        .append(ARUtil.getPathWithResource(object)).toString();
                logger.warning(msg);
            }
        }

        return objectValues;
    }

    /**
     * @return true if the Query finds objects. False, if there are no objects.
     */
    public boolean hasObject(ARModel model, ModelObjects modelObjects) {
        // Runs the full search, including sub query handlers and all interim result handlers, just
        // to test for emptiness.
        return !getObjects(model, modelObjects).isEmpty();
    }

    /**
     * Executes all registered {@link InterimResultHandler}s. Together with the
     * logic {@link QueryPredicate} variance is handled if necessary.
     *
     * @param aResult Result as found by logic {@link QueryPredicate}s or
     *            {@link ARSearchEngine}.
     * @return Filtered objects to be used for conjunction with search via a
     *         queryHandler as sub query to this queryHandler.
     */
    public <T extends EObject> List<T> processInterimResult(List<T> aResult) {

        // Each step receives the previous step's output in this fixed order: variation points,
        // ECUC variants, sorting, then the registered handlers in insertion order. aResult must
        // not be null because it is copied.
        List<T> result = aResult;
        // Snapshot taken before any filtering, so getResult shows the raw search output.
        this.result = new ArrayList<Object>(result);

        // check if the logic query is a conjunction with another predicate.
        // if true, pass this information to the code dealing with variation
        // points...
        boolean hasLogicInterimResultHandler = false;
        // Only this handler's own list is checked; handlers registered on a parent query are not
        // seen here.
        for (InterimResultHandler handler : getInterimResultHandlers()) {
            if (handler instanceof LogicARModel) {
                hasLogicInterimResultHandler = true;
                break;
            }
        }

        // Variation points are skipped when the model reports itself variant-free, even if variant
        // handling is on.
        if (isVariantHandling() && !model.isVariantFree()) {
            InterimResultHandler variationPointHandler = new VariationPointHandler(model, hasLogicInterimResultHandler); //check whether we have variation points and for that remove the contained variant objects
            result = variationPointHandler.processResult(this, result);
        }
        if (isEcucVariantHandling()) {
            InterimResultHandler ecucVariantHandler = new EcucVariantHandler(model, hasLogicInterimResultHandler);
            result = ecucVariantHandler.processResult(this, result);
        }

        // Sorting runs after variant filtering, so removed variants are not sorted, and before the
        // registered handlers, so they see the sorted order.
        if (sorted) {
            InterimResultHandler sortingHandler = new EcucValueSorter(model);
            result = sortingHandler.processResult(this, result);
        }

        for (InterimResultHandler interimResultHandler : interimResultHandlers) {
            result = interimResultHandler.processResult(this, result);
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("QueryHandler "); //$NON-NLS-1$
        if (logger.isLoggable(Level.FINE)) {
            // The hash is included only when FINE logging is enabled, so the same handler prints
            // differently depending on the logger level.
            buffer.append(String.format("hash=%#x ", hashCode())); //$NON-NLS-1$
        }
        buffer.append("["); //$NON-NLS-1$
        buffer.append("depth="); //$NON-NLS-1$
        buffer.append(getDepth());
        buffer.append("]"); //$NON-NLS-1$

        return buffer.toString();
    }

    protected String subQueriestoString() {
        // Returns an empty string when there is no sub query. Otherwise it yields "subQueries=("
        // plus each sub query followed by ", ", then ")".
        String msg = "";
        if (!getSubQueryHandlers().isEmpty()) {
            msg += "subQueries=("; //$NON-NLS-1$
            for (QueryHandler subQuery : getSubQueryHandlers()) {
                msg += subQuery.toString() + ", "; //$NON-NLS-1$
            }
            msg += ")"; //$NON-NLS-1$
            return msg;
        }
        return msg;
    }

    /**
     * @see #addInterimResultHandler(InterimResultHandler)
     */
    public QueryHandler AIRH(InterimResultHandler interimResultHandler) {
        addInterimResultHandler(interimResultHandler);
        return this;
    }

    /**
     * @see #addInterimResultHandler(InterimResultHandler, boolean)
     */
    public QueryHandler AIRH(InterimResultHandler interimResultHandler, boolean recursively) {
        addInterimResultHandler(interimResultHandler, recursively);
        return this;
    }

    /**
     * @see #addSubQueryHandler(QueryHandler)
     */
    public QueryHandler ASQH(QueryHandler subQueryHandler) {
        addSubQueryHandler(subQueryHandler);
        return this;
    }

    @Override
    public int hashCode() {
        // Includes mutable state such as flags, handler lists and the last result, so the hash
        // changes after configuration changes or a search. sorted and model are not part of it.
        // 1231 and 1237 follow the Boolean.hashCode convention.
        final int prime = 31;
        int result = 1;
        result = prime * result + (ecucVariantHandling ? 1231 : 1237);
        result = prime * result + ((filter == null) ? 0 : filter.hashCode());
        result = prime * result + ((interimResultHandlers == null) ? 0 : interimResultHandlers.hashCode());
        result = prime * result + depth;
        result = prime * result + ((this.result == null) ? 0 : this.result.hashCode());
        result = prime * result + ((searchEngine == null) ? 0 : searchEngine.hashCode());
        result = prime * result + (stop ? 1231 : 1237);
        result = prime * result + ((subQueryHandlers == null) ? 0 : subQueryHandlers.hashCode());
        result = prime * result + (variantHandling ? 1231 : 1237);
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
        // Exact class match is required, so a subclass is never equal to its parent type; the
        // compared fields mirror those in hashCode.
        if (getClass() != obj.getClass()) {
            return false;
        }
        QueryHandler other = (QueryHandler) obj;
        if (ecucVariantHandling != other.ecucVariantHandling) {
            return false;
        }
        if (filter == null) {
            if (other.filter != null) {
                return false;
            }
        } else if (!filter.equals(other.filter)) {
            return false;
        }
        if (interimResultHandlers == null) {
            if (other.interimResultHandlers != null) {
                return false;
            }
        } else if (!interimResultHandlers.equals(other.interimResultHandlers)) {
            return false;
        }
        if (depth != other.depth) {
            return false;
        }
        if (result == null) {
            if (other.result != null) {
                return false;
            }
        } else if (!result.equals(other.result)) {
            return false;
        }
        if (searchEngine == null) {
            if (other.searchEngine != null) {
                return false;
            }
        } else if (!searchEngine.equals(other.searchEngine)) {
            return false;
        }
        if (stop != other.stop) {
            return false;
        }
        if (subQueryHandlers == null) {
            if (other.subQueryHandlers != null) {
                return false;
            }
        } else if (!subQueryHandlers.equals(other.subQueryHandlers)) {
            return false;
        }
        if (variantHandling != other.variantHandling) {
            return false;
        }
        return true;
    }

    /**
     * Set a filter on this QueryHandler
     *
     * @return this
     */
    public QueryHandler setFilter(ARFilter filter) {
        this.filter = filter;
        return this;
    }

    /**
     * @see com.lorrilix.artop.autosar.filter.ARFilter#accept(org.eclipse.emf.ecore.EObject)
     */
    @Override
    public boolean accept(EObject object) {
        return filter.accept(object);
    }

    /**
     * This method is not supported for QueryHandler
     *
     * @see com.lorrilix.artop.autosar.filter.ARFilter#and(com.lorrilix.artop.autosar.filter.ARFilter[])
     */
    @Override
    public ARFilter and(ARFilter... otherFilters) {
        // A query handler acts only as a leaf filter; combining it through and/or always throws.
        throw new UnsupportedOperationException("This method is not supported."); //$NON-NLS-1$
    }

    /**
     * This method is not supported for QueryHandler
     *
     * @see com.lorrilix.artop.autosar.filter.ARFilter#or(com.lorrilix.artop.autosar.filter.ARFilter[])
     */
    @Override
    public ARFilter or(ARFilter... otherFilters) {
        throw new UnsupportedOperationException("This method is not supported."); //$NON-NLS-1$
    }

}
