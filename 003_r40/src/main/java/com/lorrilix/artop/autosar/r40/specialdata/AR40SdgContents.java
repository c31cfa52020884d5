/*
 * Wraps an AUTOSAR 4.0 SdgContents and keeps two wrapper lists that mirror its Sd and Sdg
 * children. The lists are filled once in the constructor and afterwards change only through this
 * class's add and remove methods. Each add or remove first changes the model list inside an
 * ARTransaction and then updates the matching mirror list. Referrable SDXS entries are not
 * mirrored: they are read from and written to the model each time. Lookups by gid scan the mirror
 * lists.
 */
package com.lorrilix.artop.autosar.r40.specialdata;

import autosar40.genericstructure.generaltemplateclasses.specialdata.Sd;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgContents;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SpecialdataFactory;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SpecialdataPackage;

import com.lorrilix.artop.autosar.ARTransaction;
import com.lorrilix.artop.autosar.ListUtil;
import com.lorrilix.artop.autosar.specialdata.ARSd;
import com.lorrilix.artop.autosar.specialdata.ARSdg;
import com.lorrilix.artop.autosar.specialdata.ARSdgContents;
import com.lorrilix.artop.autosar.specialdata.AbstractARSpecialDataType;

import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.FeatureMap;

public class AR40SdgContents extends AbstractARSpecialDataType implements ARSdgContents {
   private final SdgContents sdgContents;
   /**
    * This mirror of the model's Sd children is kept in step only by addSd and removeSds. Model
    * changes made by other code are not picked up here.
    */
   private final List<ARSd> sds = new ArrayList<ARSd>();
   private final List<ARSdg> sdgs = new ArrayList<ARSdg>();

   AR40SdgContents(SdgContents sdgContents) {
      this(sdgContents, null);
   }

   AR40SdgContents(SdgContents sdgContents, ARSdg sdg) {
      super(sdgContents);
      this.sdgContents = sdgContents;
      // Sds are loaded before Sdgs. Each Sd wrapper gets this object as its parent, while each Sdg
      // wrapper is created without one.
      loadSds(sdgContents);
      loadSdgs(sdgContents);
   }

   private void loadSds(SdgContents sdgContents) {
      for (Sd sd : sdgContents.getSds()) {
         sds.add(new AR40Sd(sd, this));
      }
   }

   private void loadSdgs(SdgContents sdgContents) {
      for (Sdg sdg : sdgContents.getSdgs()) {
         sdgs.add(new AR40Sdg(sdg));
      }
   }

   public ARSd addSd(String gid) {
      // The new Sd is created with this object as its parent and then attached through addSd. The
      // cast is needed because setGid does not return ARSd directly.
      ARSd sd = (ARSd) AR40Sd.createSd(this).setGid(gid);
      addSd(sd);
      return sd;
   }

   public ARSdgContents addSd(final ARSd sd) {
      ARTransaction.execute(new ARTransaction.Handler(sdgContents) {
         public void run() {
            // The model list changes inside the transaction, and the mirror list is updated only
            // after execute returns.
            sdgContents.getSds().add((Sd) sd.getData());
         }
      });
      sds.add(sd);
      return this;
   }

   public boolean removeSds(String gid) {
      return removeSds(getSds(gid));
   }

   public boolean removeSd(ARSd sd) {
      return removeSds(Arrays.asList(sd));
   }

   private boolean removeSds(final List<ARSd> sds) {
      // A one-element array lets the anonymous handler pass a result back. It stays FALSE for an
      // empty list, for example when removeSds(gid) finds no match. Otherwise it holds the outcome
      // of the last entry processed.
      final Boolean[] result = new Boolean[] { Boolean.FALSE };
      ARTransaction.execute(new ARTransaction.Handler(sdgContents) {
         public void run() {
            for (ARSd sd : sds) {
               result[0] = sdgContents.getSds().remove(sd.getData());
               // The mirror list is updated inside the handler together with the model.
               AR40SdgContents.this.sds.remove(sd);
            }
         }
      });
      return result[0];
   }

   public List<ARSd> getSds() {
      // Callers get the mirror list itself, not a copy.
      return sds;
   }

   public List<ARSd> getSds(String gid) {
      List<ARSd> result = new ArrayList<ARSd>();
      for (ARSd sd : sds) {
         // Matches with equals on each element's gid, so a null gid argument finds nothing.
         if (sd.getGid().equals(gid)) {
            result.add(sd);
         }
      }
      return result;
   }

   public ARSd getSingleSd(String gid) {
      return (ARSd) ListUtil.getSingleResult(getSds(gid));
   }

   public List<ARSdg> getSdgs() {
      return sdgs;
   }

   public List<ARSdg> getSdgs(String gid) {
      List<ARSdg> result = new ArrayList<ARSdg>();
      for (ARSdg sdg : sdgs) {
         // Elements without a gid are skipped, and a null gid argument matches nothing.
         if (sdg.getGid() != null && sdg.getGid().equals(gid)) {
            result.add(sdg);
         }
      }
      return result;
   }

   public ARSdg getSingleSdg(String gid) {
      return (ARSdg) ListUtil.getSingleResult(getSdgs(gid));
   }

   public ARSdg addSdg(String gid) {
      // Unlike addSd(gid), the new Sdg is built by create() with no parent before it is attached.
      ARSdg sdg = AR40Sdg.create().setGid(gid);
      addSdg(sdg);
      return sdg;
   }

   public ARSdgContents addSdg(final ARSdg sdg) {
      ARTransaction.execute(new ARTransaction.Handler(sdgContents) {
         public void run() {
            sdgContents.getSdgs().add((Sdg) sdg.getData());
         }
      });
      sdgs.add(sdg);
      return this;
   }

   public boolean removeSdgs(String gid) {
      return removeSdgs(getSdgs(gid));
   }

   public boolean removeSdg(ARSdg sdg) {
      return removeSdgs(Arrays.asList(sdg));
   }

   private boolean removeSdgs(final List<ARSdg> sdgs) {
      final Boolean[] result = new Boolean[] { Boolean.FALSE };

      ARTransaction.execute(new ARTransaction.Handler(sdgContents) {
         public void run() {
            for (ARSdg sdg : sdgs) {
               result[0] = sdgContents.getSdgs().remove(sdg.getData());
               AR40SdgContents.this.sdgs.remove(sdg);
            }
         }
      });
      return result[0];
   }

   public <T extends GReferrable> List<T> getReferrables() {
      // Looks for a feature named "mixed" on the model class to decide how SDXS entries are read.
      EStructuralFeature feature = sdgContents.eClass().getEStructuralFeature("mixed");
      @SuppressWarnings("unchecked")
      List<T> results;
      if (feature == null) {
         // Without a mixed feature, the model's SDXS list is returned as a read-only view. Changes
         // must then go through addReferrables and removeReferrable.
         results = Collections.unmodifiableList((List<T>) sdgContents.getSdxs());
      } else {
         FeatureMap.Internal mixed = (FeatureMap.Internal) sdgContents.eGet(feature);
         // With a mixed feature, the SDXS entries are taken from that feature map's basic list.
         // The double cast hands the list over as type T without a check, so a wrong T only fails
         // when an element is read.
         results = (List<T>) (List<?>) mixed.basicList(SpecialdataPackage.Literals.SDG_CONTENTS__SDXS);
      }
      return results;
   }

   public <T extends GReferrable> T getSingleReferrable() {
      return (T) ListUtil.getSingleResult(getReferrables());
   }

   public ARSdgContents addReferrable(final GReferrable referrable) {
      return addReferrables(Arrays.asList(referrable));
   }

   /**
    * Referrables are added straight to the model's SDXS list, and getReferrables reads them back
    * from there.
    */
   public ARSdgContents addReferrables(final List<GReferrable> referrables) {
      ARTransaction.execute(new ARTransaction.Handler(sdgContents) {
         public void run() {
            sdgContents.getSdxs().addAll(referrables);
         }
      });
      return this;
   }

   public boolean removeReferrable(final GReferrable referrable) {
      final Boolean[] result = new Boolean[1];
      ARTransaction.execute(new ARTransaction.Handler(sdgContents) {
         public void run() {
            result[0] = sdgContents.getSdxs().remove(referrable);
         }
      });
      return result[0];
   }

   public static ARSdgContents create() {
      // The new factory-made SdgContents is wrapped, and its mirror lists are loaded exactly as
      // for any other wrapped object.
      return new AR40SdgContents(SpecialdataFactory.eINSTANCE.createSdgContents());
   }

   @Override
   public String toString() {
      return "AR40SdgContents [sdgContents=" + sdgContents + "]";
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Equality and hashing depend only on the wrapped model object, not on the mirror lists. Two
      // wrappers over the same SdgContents are therefore equal even if their lists differ.
      result = prime * result + ((sdgContents == null) ? 0 : sdgContents.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      if (getClass() != obj.getClass())
         return false;
      AR40SdgContents other = (AR40SdgContents) obj;
      if (sdgContents == null) {
         if (other.sdgContents != null)
            return false;
      } else if (!sdgContents.equals(other.sdgContents))
         return false;
      return true;
   }
}
