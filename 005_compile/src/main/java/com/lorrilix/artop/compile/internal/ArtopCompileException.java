/*
 * Unchecked exception carrying a message, a cause or both; ClassResolvingUtil throws it when a
 * compiled class file cannot be found.
 */
package com.lorrilix.artop.compile.internal;

public class ArtopCompileException extends RuntimeException {

   private static final long serialVersionUID = 5813696084870505092L;

   public ArtopCompileException(String str) {
      super(str);
   }

   public ArtopCompileException(Throwable e) {
      super(e);
   }

   public ArtopCompileException(String str, Throwable e) {
      super(str, e);
   }
     
}
