/*
 * Identifies a model element by its short name, path and EClass, for use as a map or set key.
 * Equality and hash use all three fields, so two elements with the same path and name but
 * different types get different keys. The static factories derive the fields from a referrable,
 * from any GARObject with a given short name, or from a qualified name split at its last '/'.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ARUtil;

import gautosar.ggenericstructure.ginfrastructure.GARObject;
import gautosar.ggenericstructure.ginfrastructure.GReferrable;

import org.eclipse.emf.ecore.EClass;

/**
 * A unique key which can be used to assign an object to its type and namespace
 * 
 * 
 */
public class UniqueKey {

   private final EClass eClass;
   private final String shortName;
   private final String path;

   public UniqueKey(String shortName, String path, EClass eClass) {
      super();
      this.shortName = shortName;
      this.path = path;
      this.eClass = eClass;
   }

   public EClass getEClass() {
      return eClass;
   }

   public String getShortName() {
      return shortName;
   }

   public String getPath() {
      return path;
   }

   @Override
   public int hashCode() {
      // Combines all three fields like equals, with a null field hashing as 0, so equal keys
      // always hash alike.
      final int prime = 31;
      int result = 1;
      result = prime * result + ((eClass == null) ? 0 : eClass.hashCode());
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
      if (getClass() != obj.getClass())
         return false;
      UniqueKey other = (UniqueKey) obj;
      if (eClass == null) {
         if (other.eClass != null)
            return false;
      } else if (!eClass.equals(other.eClass))
         return false;
      if (path == null) {
         if (other.path != null)
            return false;
      } else if (!path.equals(other.path))
         return false;
      if (shortName == null) {
         if (other.shortName != null)
            return false;
      } else if (!shortName.equals(other.shortName))
         return false;
      return true;
   }

   @Override
   public String toString() {
      return "UniqueKey [path=" + path + ", shortName=" + shortName + ", eClass=" + eClass + "]";
   }

   public static UniqueKey createUniqueKey(GReferrable referrable) {
      UniqueKey uniqueKey = null;
      // For a proxy the short name is taken from the text after the last '/' of its path instead
      // of from gGetShortName; "/Pkg/Sub/Name" gives "Name", and a path with no '/' gives the
      // whole path because -1 + 1 = 0.
      if (referrable.eIsProxy()) {
         String path = ARUtil.getPath(referrable, false);
         String shortName = path.substring(path.lastIndexOf('/') + 1);
         uniqueKey = createUniqueKey(shortName, referrable);
      } else {
         uniqueKey = createUniqueKey(referrable.gGetShortName(), referrable);
      }
      return uniqueKey;
   }

   public static UniqueKey createUniqueKey(String shortName, GARObject object) {
      EClass eClass = object.eClass();
      // The path is computed from the object itself, while the short name is whatever the caller
      // passes in.
      String path = ARUtil.getPath(object, false);
      return createUniqueKey(shortName, path, eClass);
   }

   public static UniqueKey createUniqueKey(String shortName, String qualifiedName, EClass eClass) {
      return new UniqueKey(shortName, qualifiedName, eClass);
   }

   public static UniqueKey createUniqueKey(String qualifiedName, EClass eClass) {
      String shortName;
      int pos = qualifiedName.lastIndexOf("/");
      // Keeps the whole name when it has no '/' or ends with one: "/A/B" gives "B", "Name" stays
      // "Name", and "/A/" stays "/A/".
      if ((pos < 0) || (pos >= qualifiedName.length() - 1)) {
         shortName = qualifiedName;
      } else {
         shortName = qualifiedName.substring(pos + 1);
      }
      return createUniqueKey(shortName, qualifiedName, eClass);
   }
}
