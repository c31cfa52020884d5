package com.lorrilix.artop.jet.skeleton;

import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * Rewrites one annotation of a skeleton template. Subclasses supply the annotation name, including
 * its '@', and the attribute values to write.
 */
public abstract class JETSkeletonAttribute {

   /**
    * new line constant
    */
   private static final String NL = System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$

   protected abstract Map<String, Object> getAnnotationAttributes();

   protected abstract String getAnnotationName();

   /**
    * Replaces the annotation in the buffer by the updated one. If the annotation is missing, an empty one is
    * inserted before the class directive and then updated.
    * 
    * @param buffer
    *           the skeleton content
    * @return the updated skeleton content
    */
   protected String updateExistingAnnotation(String buffer) {
      int startAnnotation = buffer.indexOf(getAnnotationName());
      if (startAnnotation >= 0) {
         // The extra 1 skips the opening parenthesis. For "@JETRuntime(" at index 0, the content
         // starts at 12.
         int startAnnotationContent = startAnnotation + this.getAnnotationName().length() + 1;
         // The annotation ends at the first ')' after its opening parenthesis.
         int endAnnotationContent = buffer.indexOf(')', startAnnotationContent);
         int endAnnotation = endAnnotationContent + 1;
         String originalAnnotation = buffer.substring(startAnnotation, endAnnotation);
         String originalAnnotationContent = buffer.substring(startAnnotationContent, endAnnotationContent);
         Map<String, Object> originalAttributes = getOriginalAnnotationAttributes(originalAnnotationContent);
         String updatedAnnotation = createAnnotation(originalAttributes);
         // Every attribute the subclass leaves null keeps its existing text, see createAnnotation.
         buffer = buffer.replace(originalAnnotation, updatedAnnotation);
      } else {
         String classDirective = "public class";
         startAnnotation = buffer.indexOf(classDirective);
         if (startAnnotation == -1) {
            classDirective = "class";
            startAnnotation = buffer.indexOf(classDirective);
         }
         // If the buffer contains no "class" at all, it is returned unchanged.
         if (startAnnotation >= 0) {
            // Inserts an empty annotation before the class directive. The recursive call then
            // finds it, so the recursion goes only one level deep.
            buffer = buffer.substring(0, startAnnotation) + this.getAnnotationName() + "()" + NL + buffer.substring(startAnnotation);
            buffer = updateExistingAnnotation(buffer);
         }
      }
      return buffer;
   }

   /**
    * Builds the annotation text; attributes without a value of their own take the original one.
    * 
    * @param originalAttributes
    *           the attributes of the existing annotation
    * @return the annotation text
    */
   protected String createAnnotation(Map<String, Object> originalAttributes) {

      Map<String, Object> annotationAttributes = getAnnotationAttributes();
      String annotation = this.getAnnotationName() + "(";
      boolean first = true;

      // The order follows the map from getAnnotationAttributes. The shown subclasses use a
      // TreeMap, so names come out sorted.
      for (String attributeName : annotationAttributes.keySet()) {
         Object attributeValue = annotationAttributes.get(attributeName);
         attributeValue = createAttributeValue(attributeValue);
         if (attributeValue == null) {
            // Original values are already formatted text, quotes included, and are reused
            // verbatim.
            attributeValue = originalAttributes.get(attributeName);
         }

         // A name with neither a new nor an original value is left out. If no name has a value,
         // the result is "@Name()".
         if (attributeValue != null) {
            if (!first) {
               annotation = annotation + ", ";
            }
            first = false;
            annotation = annotation + attributeName + " = " + attributeValue;
         }
      }
      annotation += ")";
      return annotation;
   }

   /**
    * Parses the <code>name = value</code> pairs of an annotation content.
    * 
    * @param annotationContent
    *           the text between the annotation parentheses
    * @return the parsed attributes
    */
   protected Map<String, Object> getOriginalAnnotationAttributes(String annotationContent) {
      Map<String, Object> originalAttributes = new TreeMap<String, Object>();

      // Splits on commas outside quotes, then each pair at its first '='. Names and values are
      // trimmed, and values keep their quotes. Empty content yields an empty map, and a repeated
      // name keeps its last value.
      StringTokenizer st = new StringTokenizer(annotationContent, ",");
      while (st.hasMoreTokens()) {
         String attribute = st.nextToken();
         while ((attribute.length() - attribute.replace("\"", "").length()) % 2 != 0 && st.hasMoreTokens()) {
            attribute = attribute + "," + st.nextToken();
         }
         int separator = attribute.indexOf('=');
         if (separator >= 0) {
            String attributeName = attribute.substring(0, separator).trim();
            String attributeValue = attribute.substring(separator + 1).trim();
            originalAttributes.put(attributeName, attributeValue);
         }
      }
      return originalAttributes;
   }

   /**
    * @param attributeName
    *           the attribute name
    * @return the default value of the attribute, <code>null</code> here
    */
   protected Object createDefaultAttributeValue(String attributeName) {
      return null;
   }

   /**
    * Formats an attribute value; strings are quoted.
    * 
    * @param attributeValue
    *           the value
    * @return the formatted value or <code>null</code>
    */
   protected String createAttributeValue(Object attributeValue) {
      String value = null;
      if (attributeValue != null) {
         if (attributeValue instanceof String) {
            // Strings are wrapped in quotes without escaping. Other values, such as Boolean, use
            // toString.
            value = "\"" + attributeValue + "\"";
         } else {
            value = attributeValue.toString();
         }
      }
      return value;
   }
}
