package com.lorrilix.artop.jet.skeleton;

import com.lorrilix.artop.compile.FileUtil;

import java.util.Map;
import java.util.TreeMap;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;

public class JETSkeletonLibrary extends JETSkeletonAttribute {

   /**
    * the name of the library annotation
    */
   private static final String ANNOTATION_NAME = "@JETLibrary";

   /**
    * the name of the fileName attribute of the annotation
    */
   private static final String LIBRARY_FILE_NAME = "libraryFileName";

   /**
    * the name of the resolve dependencies of the annotation
    */
   private static final String LIBRARY_RESOLVE_DEPENDENCIES = "libraryResolveDependencies";

   /**
    * the resolveDependencies attribute
    */
   private Boolean resolveDependencies;

   /**
    * the fileName attribute
    */
   private String fileName;

   /**
    * Used only to derive the default fileName.
    */
   private final IFile jetFile;

   /**
    * Create the JETSkeletonLibrary instance
    * 
    * @param jetFile
    *           the JET file
    */
   JETSkeletonLibrary(IFile jetFile) {
      this.jetFile = jetFile;
   }

   /**
    * Create the library from the original attributes and remove the library attributes from them
    * 
    * @param jetFile
    *           the JET file
    * @param attributes
    *           The original attributes
    * @return the created library
    */
   public static JETSkeletonLibrary create(IFile jetFile, Map<String, String> attributes) {
      JETSkeletonLibrary library = new JETSkeletonLibrary(jetFile);

      // RESOLVE DEPENDENCIES
      String resolveDependeciesAttribute = attributes.get(LIBRARY_RESOLVE_DEPENDENCIES);
      // An absent attribute leaves resolveDependencies null, so the written annotation keeps its
      // original value. Any text other than "true" (ignoring case) parses to false.
      if (resolveDependeciesAttribute != null) {
         library.setResolveDependencies(Boolean.parseBoolean(resolveDependeciesAttribute));
      }
      // Both library keys are removed whether present or not. The caller's map must therefore be
      // mutable and afterwards holds only the attributes not consumed here.
      attributes.remove(LIBRARY_RESOLVE_DEPENDENCIES);

      // FILE NAME
      String libraryFileNameAttribute = attributes.get(LIBRARY_FILE_NAME);
      // A missing attribute sets null, which again keeps the original fileName.
      library.setFileName(libraryFileNameAttribute);
      attributes.remove(LIBRARY_FILE_NAME);

      return library;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected Map<String, Object> getAnnotationAttributes() {
      Map<String, Object> annotationParameters = new TreeMap<String, Object>();
      // These annotation names differ from the "library..." keys read in create.
      annotationParameters.put("fileName", fileName);
      annotationParameters.put("resolveDependencies", resolveDependencies);

      return annotationParameters;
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
    * 
    * @see com.lorrilix.artop.jet.skeleton.JETSkeletonAttribute#createDefaultAttributeValue(java.lang.String)
    */
   @Override
   protected Object createDefaultAttributeValue(String attribute) {
      // Any attribute other than fileName and resolveDependencies has no default and yields null.
      Object result = null;

      if ("fileName".equals(attribute)) {
         // By default the name of the generated library is the JET file name without the extension
         // Example for ArtopModelJetMetamodels : ArtopModelJetMetamodels.jar
         // Example for ArtopModelJetHTMLDocumentation : ArtopModelJetHTMLDocumentation.jar
         // Example for ArtopModelJetHTMLDocumentation_xsl : ArtopModelJetHTMLDocumentation_xsl.jar
         // Example for ArtopModelJetHTMLDocumentation_xsl_data : ArtopModelJetHTMLDocumentation_xsl_data.jar

         String jetFileName = jetFile.getName();

         // the extension after .jet (for example xsl)
         String fileExtension = FileUtil.getFileExtension(jetFileName);
         // outFileExtension content file extension without "jet". For example for .xsl.jet, then outFileExtension=xsl
         String outFileExtension = fileExtension.replace("jet", "");
         // Create the jar name (for example ArtopModelJetHTMLDocumentation_xsl.jar)
         String name = jetFileName.replace("." + fileExtension, "");
         // When the extension is exactly "jet", nothing is left after removing every "jet", so no
         // underscore is added.
         if (outFileExtension.length() > 0) {
            // if fileExtension is not empty, add an underscore
            name += "_" + outFileExtension;
         }
         name += ".jar";

         // the jar is stored in the folder containing the jet file
         IContainer jetFileFolder = jetFile.getParent();
         // The path is relative to the project and always uses '/' as separator.
         result = jetFileFolder.getProjectRelativePath() + "/" + name;
      } else if ("resolveDependencies".equals(attribute)) {
         // By default, resolve the dependencies while compiling the JET file
         result = true;
      }

      return result;
   }

   /**
    * @return the resolveDependencies
    */
   public boolean isResolveDependencies() {
      return resolveDependencies == null || resolveDependencies.booleanValue();
   }

   /**
    * @param resolveDependencies
    *           the resolveDependencies to set
    */
   public void setResolveDependencies(boolean resolveDependencies) {
      this.resolveDependencies = resolveDependencies;
   }

   /**
    * @return the fileName
    */
   public String getFileName() {
      return fileName;
   }

   /**
    * @param fileName
    *           the fileName to set
    */
   public void setFileName(String fileName) {
      this.fileName = fileName;
   }

}
