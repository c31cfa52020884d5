/*
 * Wraps one AUTOSAR 4.0 SdgCaption model object behind the ARSdgCaption interface. The short name
 * is read directly and written inside an ARTransaction on the wrapped object. Equality follows the
 * wrapped caption, and create() builds a new caption from the special-data factory.
 */
package com.lorrilix.artop.autosar.r40.specialdata;

import autosar40.genericstructure.generaltemplateclasses.specialdata.SdgCaption;
import autosar40.genericstructure.generaltemplateclasses.specialdata.SpecialdataFactory;

import com.lorrilix.artop.autosar.ARTransaction;
import com.lorrilix.artop.autosar.specialdata.ARSdgCaption;
import com.lorrilix.artop.autosar.specialdata.AbstractARSpecialDataType;

public class AR40SdgCaption extends AbstractARSpecialDataType implements ARSdgCaption {
   /**
    * All reads, writes, equality and hashing go through this object, and it is also the data
    * handle given to the superclass.
    */
   private final SdgCaption sdgCaption;

   AR40SdgCaption(SdgCaption sdgCaption) {
      this(sdgCaption, null);
   }

   AR40SdgCaption(SdgCaption sdgCaption, AR40Sdg sdg) {
      super(sdgCaption);
      this.sdgCaption = sdgCaption;
   }

   public String getShortName() {
      return sdgCaption.getShortName();
   }

   /**
    * Returns this wrapper for chaining, as the service's createSdgCaption does with
    * create().setShortName(...).
    */
   public ARSdgCaption setShortName(final String shortName) {
      ARTransaction.execute(new ARTransaction.Handler(getData()) {
         public void run() {
            sdgCaption.setShortName(shortName);
         }
      });
      return this;
   }

   @Override
   public String toString() {
      return "AR40SdgCaption [sdgCaption=" + sdgCaption + "]";
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // A null caption gives 31*1+0 = 31; otherwise the result is 31 plus the caption's hash.
      result = prime * result + ((sdgCaption == null) ? 0 : sdgCaption.hashCode());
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
      AR40SdgCaption other = (AR40SdgCaption) obj;
      if (sdgCaption == null) {
         if (other.sdgCaption != null)
            return false;
      } else if (!sdgCaption.equals(other.sdgCaption))
         return false;
      return true;
   }

   public static AR40SdgCaption create() {
      return new AR40SdgCaption(SpecialdataFactory.eINSTANCE.createSdgCaption());
   }

}
