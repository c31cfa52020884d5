/*
 * Implements the generic special-data service for AUTOSAR 4.0 models. Model types do not share an
 * interface for admin data or SDGs here, so each accessor finds getAdminData, setAdminData,
 * getSdgs, getSdg or setSdg by reflection on the object's runtime class. A missing or failing
 * method becomes an ARException that names the object. Writes run inside an ARTransaction on the
 * target object. Reads return new AR40 wrappers, and the create methods build new wrapped objects
 * that are not yet attached to any model.
 */
package com.lorrilix.artop.autosar.r40.specialdata;

import autosar40.genericstructure.generaltemplateclasses.admindata.AdminData;
import autosar40.genericstructure.generaltemplateclasses.specialdata.Sdg;

import com.lorrilix.artop.autosar.ARException;
import com.lorrilix.artop.autosar.ARTransaction;
import com.lorrilix.artop.autosar.specialdata.ARAdminData;
import com.lorrilix.artop.autosar.specialdata.ARSd;
import com.lorrilix.artop.autosar.specialdata.ARSdg;
import com.lorrilix.artop.autosar.specialdata.ARSdgCaption;
import com.lorrilix.artop.autosar.specialdata.ARSdgContents;
import com.lorrilix.artop.autosar.specialdata.ARSpecialDataService;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;

public class AR40SpecialDataService implements ARSpecialDataService {

   @Override
   public <T extends ARAdminData> T createAdminData() {
      return (T) AR40AdminData.createAdminData();
   }

   @Override
   public <T extends ARAdminData> T getAdminData(EObject object) {
      AdminData adminData = null;
      try {
         // The method is looked up on the runtime class, so any model type with a public
         // getAdminData() works. A missing method or a failing call becomes an ARException naming
         // the object.
         Method method = object.getClass().getMethod("getAdminData");
         adminData = (AdminData) method.invoke(object);
      } catch (Exception e) {
         throw new ARException("The given object provides no admin data: " + object, e);
      }
      // Null admin data yields null rather than a wrapper.
      T data = adminData != null ? (T) new AR40AdminData(adminData) : null;
      return data;
   }

   public void setAdminData(EObject object, final ARAdminData adminData) {
      try {
         // The setter is found before the transaction starts, so a missing method fails without
         // running the handler.
         final Method method = object.getClass().getMethod("setAdminData", AdminData.class);
         ARTransaction.execute(new ARTransaction.Handler(object) {
            public void run() {
               try {
                  if (adminData == null) {
                     // The cast makes invoke pass a single null argument. An uncast null would be
                     // read as a null argument array, which does not match a one-parameter setter.
                     method.invoke(object, (AdminData) null);
                  } else {
                     method.invoke(object, adminData.getData());
                  }
               } catch (Exception e) {
                  // Reflection failures inside the handler are wrapped as ARException. Any
                  // exception that leaves execute is caught by the outer block and wrapped again,
                  // with the object in the message.
                  throw new ARException(e);
               }
            }
         });
      } catch (Exception e) {
         throw new ARException("The given object provides no method to set admin data: " + object, e);
      }
   }

   public <T extends ARSdg> List<T> getSdgs(EObject object) {
      List<T> arSdgs = new ArrayList<T>();
      // Each call builds new AR40Sdg wrappers around the model's current Sdgs.
      for (Sdg sdg : _getSdgs(object)) {
         T arSdg = (T) new AR40Sdg(sdg);
         arSdgs.add(arSdg);
      }
      return arSdgs;
   }

   private List<Sdg> _getSdgs(EObject object) {
      try {
         Method method = object.getClass().getMethod("getSdgs");
         @SuppressWarnings("unchecked")
         List<Sdg> sdgs = (List<Sdg>) method.invoke(object);
         return sdgs;
      } catch (Exception e) {
         throw new ARException("The given object provides no method to get SDGs: " + object, e);
      }
   }

   public void addSdg(EObject object, final ARSdg sdg) {
      try {
         final Method method = object.getClass().getMethod("getSdgs");
         ARTransaction.execute(new ARTransaction.Handler(object) {
            public void run() {
               try {
                  @SuppressWarnings("unchecked")
                  List<Sdg> sdgs = (List<Sdg>) method.invoke(object);
                  // The list is fetched inside the transaction, and the wrapped Sdg is appended to
                  // it.
                  sdgs.add((Sdg) sdg.getData());
               } catch (Exception e) {
                  throw new ARException(e);
               }
            }
         });
      } catch (Exception e) {
         throw new ARException("The given object provides no method to add a SDG: " + object, e);
      }
   }

   public void removeSdg(EObject object, final ARSdg sdg) {
      // The list is fetched before the transaction, so a missing getSdgs raises ARException before
      // any handler runs.
      final List<Sdg> sdgs = _getSdgs(object);
      ARTransaction.execute(new ARTransaction.Handler(object) {
         public void run() {
            sdgs.remove(sdg.getData());
         }
      });
   }

   /**
    * This is the single-valued counterpart of getSdgs, for model types that hold one Sdg. A null
    * Sdg maps to null.
    */
   public <T extends ARSdg> T getSdg(EObject object) {
      Sdg sdg = null;
      try {
         Method method = object.getClass().getMethod("getSdg");
         sdg = (Sdg) method.invoke(object);
      } catch (Exception e) {
         throw new ARException("The given object provides no method to get a SDG: " + object, e);
      }
      T data = sdg != null ? (T) new AR40Sdg(sdg) : null;
      return data;
   }

   public void setSdg(EObject object, final ARSdg sdg) {
      try {
         final Method method = object.getClass().getMethod("setSdg", Sdg.class);
         ARTransaction.execute(new ARTransaction.Handler(object) {
            public void run() {
               try {
                  if (sdg == null) {
                     // As in setAdminData, the cast keeps null a single argument to the setter.
                     method.invoke(object, (Sdg) null);
                  } else {
                     method.invoke(object, sdg.getData());
                  }
               } catch (Exception e) {
                  throw new ARException(e);
               }
            }
         });
      } catch (Exception e) {
         throw new ARException("The given object provides no method to set a SDG: " + object, e);
      }
   }

   public <T extends ARSdg> T createSdg(String gid) {
      // The Sdg is created with the given gid but not attached to any model. It is attached later
      // through addSdg, setSdg or a wrapper's add methods.
      return (T) AR40Sdg.create().setGid(gid);
   }

   public <T extends ARSd> T createSd(String gid) {
      return (T) AR40Sd.create().setGid(gid);
   }

   public <T extends ARSdgCaption> T createSdgCaption(String shortName) {
      return (T) AR40SdgCaption.create().setShortName(shortName);
   }

   public <T extends ARSdgContents> T createSdgContents() {
      return (T) AR40SdgContents.create();
   }
}
