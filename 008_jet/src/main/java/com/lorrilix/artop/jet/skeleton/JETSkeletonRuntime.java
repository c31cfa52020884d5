package com.lorrilix.artop.jet.skeleton;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IFile;

public class JETSkeletonRuntime extends JETSkeletonAttribute {

   private static final String ANNOTATION_NAME = "@JETRuntime";

   private static final String OUTPUT_FILE_NAME = "runtimeOutputFileName";

   /**
    * outputFileName
    */
   private String outputFileName;

   /**
    * Create the runtime from the original attributes and remove the runtime attributes from them
    * 
    * @param jetFile
    *           the JET file
    * @param attributes
    *           The original attributes
    * @return the created runtime
    */
   public static JETSkeletonRuntime create(IFile jetFile, Map<String, String> attributes) {
      // jetFile is not used; the runtime depends only on the attributes.
      JETSkeletonRuntime runtime = new JETSkeletonRuntime();

      // FILE NAME
      runtime.setOutputFileName(attributes.get(OUTPUT_FILE_NAME));
      // The key is removed even when absent, so the caller's map must be mutable.
      attributes.remove(OUTPUT_FILE_NAME);

      return runtime;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected String getAnnotationName() {
      return ANNOTATION_NAME;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected Map<String, Object> getAnnotationAttributes() {
      Map<String, Object> annotationParameters = new TreeMap<String, Object>();
      // A null value makes createAnnotation keep the original one. The attribute is read as
      // "runtimeOutputFileName" but written as "outputFileName".
      annotationParameters.put("outputFileName", outputFileName);
      return annotationParameters;
   }

   /**
    * @return the outputFileName
    */
   public String getOutputFileName() {
      return outputFileName;
   }

   /**
    * @param outputFileName
    *           the outputFileName to set
    */
   public void setOutputFileName(String outputFileName) {
      this.outputFileName = outputFileName;
   }

}
