/*
 * Groups one or more GReferrable model elements that share a short name and path, possibly spread
 * over several files, and answers queries about them as one object. Each query wraps this object
 * in a ModelObjects and hands it to the LogicARModel with a QueryHandler; the Predicate overloads
 * first turn the predicate into a handler through QueryPredicate.QP. The referrable set is mutable
 * shared state, and several methods take whichever element its iterator yields first as a
 * representative, so they expect the set to be non-empty. splitToFile makes the object present in
 * a given file by recursively splitting its parents up to the GAUTOSAR root, creating that file's
 * root if needed.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARTransaction;
import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.LogicARModel;
import com.lorrilix.artop.autosar.ModelObjects;
import com.lorrilix.artop.autosar.ObjectValue;
import com.lorrilix.artop.autosar.PassThroughQueryHandler;
import com.lorrilix.artop.autosar.QueryHandler;
import com.lorrilix.artop.autosar.QueryObjectAttribute;
import com.lorrilix.artop.autosar.QueryPredicate;
import com.lorrilix.artop.autosar.ResourcesUtil;
import com.lorrilix.artop.autosar.SemanticObject;
import com.lorrilix.artop.autosar.SemanticObjectValue;
import com.lorrilix.artop.autosar.filter.ARFilter;
import com.lorrilix.artop.autosar.predicates.Predicate;

import gautosar.gecucdescription.GConfigReferenceValue;
import gautosar.gecucdescription.GContainer;
import gautosar.gecucdescription.GModuleConfiguration;
import gautosar.gecucdescription.GParameterValue;
import gautosar.gecucparameterdef.GConfigParameter;
import gautosar.gecucparameterdef.GConfigReference;
import gautosar.gecucparameterdef.GContainerDef;
import gautosar.gecucparameterdef.GModuleDef;
import gautosar.ggenericstructure.ginfrastructure.GAUTOSAR;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Implementation of Interface SemanticObject
 * 
 */
public class SemanticObjectImpl implements SemanticObject {

   private final String shortName;
   /**
    * A HashSet, so duplicate referrables collapse and iteration order is undefined; the "first"
    * referrable used by getParent, isInstanceOf, getDataEClass and the copy methods is therefore
    * any one of them.
    */
   private final Set<GReferrable> referrables = new HashSet<GReferrable>();
   private final LogicARModel logicModel;
   private final String path;

   SemanticObjectImpl(LogicARModel logicModel, String shortName, String path, List<GReferrable> referrables) {
      super();
      this.shortName = shortName;
      this.path = path;
      this.logicModel = logicModel;
      // The list is copied into the set, so later changes to the caller's list do not affect this
      // object.
      this.referrables.addAll(referrables);
   }

   public SemanticObjectImpl(LogicARModel logicModel, String shortName, String path, GReferrable referrable) {
      // Arrays.asList builds a one-element list, so a null referrable is stored in the set as a
      // null entry.
      this(logicModel, shortName, path, Arrays.asList(referrable));
   }

   @Override
   public String getShortName() {
      return shortName;
   }

   @Override
   public String getPath() {
      return path;
   }

   @Override
   public String getPathWithResources() {
      StringBuffer buffer = new StringBuffer();
      buffer.append(path);
      if (!referrables.isEmpty()) {
         // The type name comes from one arbitrary referrable; the resource entries are sorted and
         // appended as the list's toString, giving for example "/A/B (type=X[resource=...,
         // resource=none, proxy=true])".
         buffer.append(" (type=" + referrables.iterator().next().eClass().getName());
         List<String> resources = new ArrayList<>();
         for (GReferrable referrable : referrables) {
            if (referrable.eResource() != null) {
               resources.add("resource=" + referrable.eResource().getURI());
            } else {
               resources.add("resource=none, proxy=" + referrable.eIsProxy());
            }
         }
         Collections.sort(resources);
         buffer.append(resources);
         buffer.append(")");
      }
      return buffer.toString();
   }

   /**
    * Returns the project to which this semantic object belongs.
    * 
    * @return the project to which this semantic object belongs.
    */
   @Override
   public IProject getProject() {
      return logicModel.getProject();
   }

   public LogicARModel getLogicModel() {
      return logicModel;
   }

   /**
    * get the parent SemanticObject
    * 
    * @return null if the underlying referrable has no parent or the parent is no referrable
    */
   @Override
   public SemanticObject getParent() {
      SemanticObject parent = null;
      // Uses an arbitrary referrable's container; an empty set makes next() throw
      // NoSuchElementException.
      GReferrable referrable = referrables.iterator().next();
      if (null != referrable) {
         EObject object = referrable.eContainer();
         if (object instanceof GReferrable) {
            // The parent is looked up again through the logic model, so this returns the semantic
            // object that groups the container, not a new wrapper.
            parent = logicModel.getSemanticObject((GReferrable) object, new PassThroughQueryHandler());
         }
      }
      return parent;
   }

   public void addReferrable(GReferrable referrable) {
      referrables.add(referrable);
   }

   public void removeReferrable(GReferrable referrable) {
      referrables.remove(referrable);
   }

   public void addReferrables(Collection<GReferrable> referrables) {
      this.referrables.addAll(referrables);
   }

   public void removeReferrables(List<GReferrable> referrables) {
      this.referrables.removeAll(referrables);
   }

   /**
    * Returns the live set, so callers that change it change this object's state.
    */
   Set<GReferrable> getReferrables() {
      return referrables;
   }

   @Override
   public <T extends GReferrable> List<T> getData() {
      // Unchecked cast; no element is type-checked, so a wrong T shows up only as a
      // ClassCastException when elements are read. The result is an unmodifiable snapshot that
      // later addReferrable calls do not alter.
      Set<T> tempReferrables = (Set<T>) referrables;
      return Collections.unmodifiableList(new ArrayList<T>(tempReferrables));
   }

   @Override
   public <T extends GReferrable> T getData(IFile modelFile) {
      T result = null;

      // Returns the first referrable whose workspace resource equals modelFile, or null if none
      // matches; modelFile must not be null because equals is called on it.
      for (GReferrable dataObject : referrables) {
         IResource objectResource = ResourcesUtil.getIResourceForResource(dataObject);
         if (modelFile.equals(objectResource)) {
            result = (T) dataObject;
            break;
         }
      }

      return result;
   }

   @Override
   public boolean isInstanceOf(Class<?> clazz) {
      boolean result = false;

      Iterator<GReferrable> it = referrables.iterator();
      // Only one arbitrary referrable is tested, so all referrables are assumed to be of the same
      // type.
      GReferrable referrable = it.next();
      if (clazz.isInstance(referrable)) {
         result = true;
      }

      return result;
   }

   @Override
   public SemanticObject getSingleObject(QueryHandler queryHandler) {
      return logicModel.getSingleObject(new ModelObjects(this), queryHandler);
   }

   @Override
   public List<SemanticObject> getObjects(QueryHandler queryHandler) {
      return logicModel.getObjects(new ModelObjects(this), queryHandler);
   }

   @Override
   public List<SemanticObject> getObjects() {
      return logicModel.getObjects(new ModelObjects(this), new QueryHandler() {
         @Override
         public boolean select(EObject object) {
            // Depth 1 limits the search to direct children; this object's own referrables are
            // excluded so it is not returned as its own child.
            if (object instanceof GReferrable && !referrables.contains(object)) {
               return true;
            }
            return false;
         }
      }.setDepth(1));
   }

   @Override
   public boolean hasObject(QueryHandler queryHandler) {
      return logicModel.hasObject(new ModelObjects(this), queryHandler);
   }

   @Override
   public <T extends ObjectValue<?, ?>> List<T> getObjectValues() {
      return logicModel.getObjectValues(new ModelObjects(this), new QueryHandler() {
         @Override
         public boolean select(EObject object) {
            // Keeps only parameter values and reference values directly below this object.
            if (!(object instanceof GConfigReferenceValue) && !(object instanceof GParameterValue)) {
               return false;
            }
            return true;
         }
      }.setDepth(1));
   }

   @Override
   public <T extends ObjectValue<?, ?>> T getSingleObjectValue(QueryHandler queryHandler) {
      return logicModel.getSingleObjectValue(new ModelObjects(this), queryHandler);
   }

   @Override
   public <T extends ObjectValue<?, ?>> List<T> getObjectValues(QueryHandler queryHandler) {
      return logicModel.getObjectValues(new ModelObjects(this), queryHandler);
   }

   @Override
   public <V> SemanticObjectValue<V> getSingleSemanticObjectValue(QueryObjectAttribute queryHandler) {
      return logicModel.getSingleSemanticObjectValue(new ModelObjects(this), queryHandler);
   }

   @Override
   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("SemanticObject [shortName=" + shortName + ", arObjects=");
      // Lists each referrable with its path on its own line.
      for (GReferrable referrable : getData()) {
         buffer.append("\n    " + referrable);
         buffer.append(" (" + ARUtil.getPath(referrable) + ")");
      }
      
      buffer.append("\n");
      return buffer.toString();
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Only path and shortName take part, matching equals; referrables and logicModel are
      // ignored, so adding or removing referrables never changes the hash.
      result = prime * result + ((path == null) ? 0 : path.hashCode());
      result = prime * result + ((shortName == null) ? 0 : shortName.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // Exact class comparison, so an instance of a subclass is never equal to a
      // SemanticObjectImpl.
      if (getClass() != obj.getClass())
         return false;
      SemanticObjectImpl other = (SemanticObjectImpl) obj;
      if (shortName == null) {
         if (other.shortName != null)
            return false;
      } else if (!shortName.equals(other.shortName))
         return false;
      if (path == null) {
         if (other.path != null)
            return false;
      } else if (!path.equals(other.path))
         return false;
      return true;
   }

   @Override
   public GReferrable splitToFile(IFile file) {
      // Reuses the referrable already stored in that file; only when there is none is a copy made
      // and added to the set, so repeated calls return the same element.
      GReferrable result = getData(file);
      if (null == result) {
         result = copyToFile(file);
         addReferrable(result);
      }
      return result;
   }

   private GReferrable copyToFile(IFile file) {
      GReferrable result = null;
      GReferrable physicalTemplate = referrables.iterator().next();
      if (null != physicalTemplate) {
         EObject parentOfPhysicalTemplate = physicalTemplate.eContainer();
         EObject physicalParentOfClone;
         // A top-level element is placed under the file's root; any other element first has its
         // parent split into the same file, so the recursion builds the whole ancestor chain
         // there.
         if (parentOfPhysicalTemplate instanceof GAUTOSAR) {
            physicalParentOfClone = getOrCreateAutosarObject(file);
         } else {
            if (null == getParent()) {
               String msg = String.format("The semantic object %s cannot be split because its parent is not a GReferrable.", this);
               throw new ARException(msg);
            }
            // getParent is called a second time here and does another logic-model lookup.
            physicalParentOfClone = getParent().splitToFile(file);
         }
         result = copyToParent(physicalParentOfClone);
      }
      return result;
   }

   private GAUTOSAR getOrCreateAutosarObject(IFile file) {
      GAUTOSAR autosar = null;
      Resource resource = ResourcesUtil.getResourceForIFile(file);
      if (null != resource) {
         // Assumes an existing resource's first content element is its GAUTOSAR root.
         autosar = (GAUTOSAR) resource.getContents().get(0);
      } else {
         autosar = logicModel.getARModel().getObjectFactory().createAutosarObject();
         // A file with no resource gets a new root that is saved to it before the clone is
         // attached.
         ResourcesUtil.saveFile(getProject(), autosar, file);
      }
      return autosar;
   }

   private GReferrable copyToParent(EObject physicalParent) {
      final GReferrable physicalTemplate = referrables.iterator().next();
      // Creates an empty instance of the same EClass; only the short name and the definition
      // reference are copied, no other attributes or children.
      final GReferrable physicalClone = (GReferrable) EcoreUtil.create(physicalTemplate.eClass());

      physicalClone.gSetShortName(shortName);
      copyDefinition(physicalTemplate, physicalClone);

      // The clone goes under the same feature the template occupies in its own parent.
      final EStructuralFeature containingFeature = physicalTemplate.eContainingFeature();

      ARTransaction.execute(new ARTransaction.Handler(physicalParent) {
         @Override
         public void run() {
            // For a many-valued feature the clone is appended; for a single-valued one eSet
            // replaces any existing value.
            if (containingFeature.isMany()) {
               ((EList) physicalParent.eGet(containingFeature)).add(physicalClone);
            } else {
               physicalParent.eSet(containingFeature, physicalClone);
            }
         }
      });

      return physicalClone;
   }

   private <T extends GReferrable> void copyDefinition(T provider, T receiver) {
      // Only these four kinds carry a definition; for any other type, or when the provider's
      // definition is null, the receiver is left without one.
      if (provider instanceof GModuleConfiguration) {
         GModuleDef def = ((GModuleConfiguration) provider).gGetDefinition();
         if (null != def) {
            ((GModuleConfiguration) receiver).gSetDefinition(def);
         }
      } else if (provider instanceof GContainer) {
         GContainerDef def = ((GContainer) provider).gGetDefinition();
         if (null != def) {
            ((GContainer) receiver).gSetDefinition(def);
         }
      } else if (provider instanceof GConfigReferenceValue) {
         GConfigReference def = ((GConfigReferenceValue) provider).gGetDefinition();
         if (null != def) {
            ((GConfigReferenceValue) receiver).gSetDefinition(def);
         }
      } else if (provider instanceof GParameterValue) {
         GConfigParameter def = ((GParameterValue) provider).gGetDefinition();
         if (null != def) {
            ((GParameterValue) receiver).gSetDefinition(def);
         }
      }
   }

   @Override
   public Collection<EStructuralFeature.Setting> findCrossReferences(ModelObjects emfObjectsToSearch, ARFilter filter) {
      Collection<EStructuralFeature.Setting> results = new HashSet<EStructuralFeature.Setting>();
      MyUsageCrossReferencer referencer = new MyUsageCrossReferencer(emfObjectsToSearch).setFilter(filter);
      // Searches for usages of every referrable of this object within emfObjectsToSearch, limited
      // by the filter.
      Map<EObject, Collection<EStructuralFeature.Setting>> map = referencer.findAllUsage(getData());
      for (Collection<EStructuralFeature.Setting> settings : map.values()) {
         // Settings from all referrables are merged into a set, so a setting reported more than
         // once appears once.
         results.addAll(settings);
      }
      return results;
   }

   @Override
   public SemanticObject getSingleObject(Predicate predicate) {
      // The Predicate overloads convert the predicate and delegate to the QueryHandler variants.
      return getSingleObject(QueryPredicate.QP(predicate));
   }

   @Override
   public List<SemanticObject> getObjects(Predicate predicate) {
      return getObjects(QueryPredicate.QP(predicate));
   }

   @Override
   public boolean hasObject(Predicate predicate) {
      return hasObject(QueryPredicate.QP(predicate));
   }

   @Override
   public <T extends ObjectValue<?, ?>> T getSingleObjectValue(Predicate predicate) {
      return getSingleObjectValue(QueryPredicate.QP(predicate));
   }

   @Override
   public <T extends ObjectValue<?, ?>> List<T> getObjectValues(Predicate predicate) {
      return getObjectValues(QueryPredicate.QP(predicate));
   }

   @Override
   public EClass getDataEClass() {
      // Returns null for an empty set instead of throwing.
      return referrables.size() > 0 ? referrables.iterator().next().eClass() : null;
   }
   
   @Override
   public boolean isProxy() {
      boolean isProxy = false;
      // True as soon as any referrable is an unresolved proxy.
      for (GReferrable referrable : referrables) {
         if(referrable.eIsProxy()) {
            isProxy = true;
            break;
         }
      }
      return isProxy;
   }
}
