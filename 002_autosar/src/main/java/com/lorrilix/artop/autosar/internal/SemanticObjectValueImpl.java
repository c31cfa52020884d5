/*
 * Presents one or more ObjectValues as a single value, taking the short name, value and path from
 * the first element of the list in the order given. The list must be non-empty; otherwise each
 * getter throws IndexOutOfBoundsException.
 */
package com.lorrilix.artop.autosar.internal;

import com.lorrilix.artop.autosar.ARUtil;
import com.lorrilix.artop.autosar.ObjectValue;
import com.lorrilix.artop.autosar.SemanticObjectValue;

import gautosar.ggenericstructure.ginfrastructure.GARObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of interface {@link SemanticObjectValue}
 * 
 */
public class SemanticObjectValueImpl<V> implements SemanticObjectValue<V> {

   private final List<ObjectValue<GARObject, V>> values = new ArrayList<ObjectValue<GARObject, V>>();

   public SemanticObjectValueImpl(List<ObjectValue<GARObject, V>> objectValues) {
      values.addAll(objectValues);
   }

   @Override
   public String getShortName() {
      return values.get(0).getShortName();
   }

   @Override
   public V getValue() {
      return values.get(0).getValue();
   }

   @Override
   public String getPath() {
      return ARUtil.getPath(values.get(0).getData(), false);
   }

   @Override
   public List<ObjectValue<GARObject, V>> getObjectValues() {
      // Returns the live internal list, so changes by callers affect this object.
      return values;
   }

}
