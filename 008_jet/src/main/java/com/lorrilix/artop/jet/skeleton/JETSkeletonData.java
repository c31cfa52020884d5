package com.lorrilix.artop.jet.skeleton;

import com.lorrilix.artop.jet.JETExecuterException;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.eclipse.emf.codegen.jet.JETCompiler;

public class JETSkeletonData {

   /**
    * runtime attribute
    */
   private JETSkeletonRuntime runtimeData;

   /**
    * library attribute
    */
   private JETSkeletonLibrary libraryData;

   /**
    * temporary file
    */
   private File skeletonFile;

   /**
    * JETSkeletonData name
    */
   private final String name;

   /**
    * @param name
    *           the prefix of the temporary skeleton file
    */
   public JETSkeletonData(String name) {
      this.name = name;
   }

   /**
    * @return the runtimeData
    */
   public JETSkeletonRuntime getRuntimeData() {
      return runtimeData;
   }

   /**
    * @param runtimeData
    *           the runtimeData to set
    * @return this instance
    */
   public JETSkeletonData setRuntime(JETSkeletonRuntime runtimeData) {
      this.runtimeData = runtimeData;
      return this;
   }

   /**
    * @return the libraryData
    */
   public JETSkeletonLibrary getLibraryData() {
      return libraryData;
   }

   /**
    * @param libraryData
    *           the libraryData to set
    * @return this instance
    */
   public JETSkeletonData setLibrary(JETSkeletonLibrary libraryData) {
      this.libraryData = libraryData;
      return this;
   }

   /**
    * @param skeletonTemplate
    *           the location of the skeleton template
    * @return The URI skeleton file string
    */
   public String createSkeleton(String skeletonTemplate) {

      FileOutputStream fileOutputStream = null;

      try {
         // read the skeleton template
         BufferedInputStream bufferedInputStream = new BufferedInputStream(JETCompiler.openStream(skeletonTemplate));
         byte[] input;
         try {
            input = bufferedInputStream.readAllBytes();
         } finally {
            bufferedInputStream.close();
         }

         // Decoded with the platform default charset, the same one getBytes uses when writing
         // back.
         String buffer = new String(input);

         // Runtime goes first and both annotations are inserted right before the class directive.
         // A template lacking both therefore ends with "@JETRuntime(...)", then
         // "@JETLibrary(...)", then the class line.
         if (runtimeData != null) {
            buffer = runtimeData.updateExistingAnnotation(buffer);
         }

         if (libraryData != null) {
            buffer = libraryData.updateExistingAnnotation(buffer);
         }

         // The name has the form "<name>_<random>.skeleton" in the default temporary directory,
         // and only close removes the file.
         skeletonFile = File.createTempFile(name + "_", ".skeleton");
         fileOutputStream = new FileOutputStream(skeletonFile);
         fileOutputStream.write(buffer.getBytes());
         fileOutputStream.flush();
         fileOutputStream.close();

         return skeletonFile.toURI().toString();

      } catch (Exception e) {
         // Every failure, I/O included, is rethrown as JETExecuterException. Because this method
         // declares no checked exception, that type is unchecked.
         throw new JETExecuterException("Error creating template ", e);
      } finally {
         if (fileOutputStream != null) {
            try {
               fileOutputStream.close();
            } catch (IOException ignored) {
               // already closed or unable to close
            }
         }
      }
   }

   /**
    * Deletes the temporary skeleton file
    */
   public void close() {
      if (skeletonFile != null) {
         try {
            // delete reports failure by returning false, which is ignored like any thrown error.
            skeletonFile.delete();
         } catch (Throwable th) {
            // deletion failures are ignored
         }
      }
   }
}
