/*
 * Collects the names of classes that one compiled class refers to while ASM walks its bytecode:
 * the class itself, its superclass and interfaces, and field, method, local-variable and
 * annotation types, plus types and owners named by instructions. Every visit method sends names
 * through addClassName, which turns slash-separated internal names into dotted ones and drops null
 * or empty input, into one shared set. A ClassReader feeds the visitor through accept, and
 * getClassNames is read afterwards; feeding several classes to one visitor gathers all their names
 * together.
 */
package com.lorrilix.artop.compile.internal;

import java.util.Collection;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Label;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

class ClassDependenciesVisitor extends ClassVisitor {

               /**
                * A set, so a class referred to many times is stored once; getClassNames hands out
                * this live set, not a copy.
                */
               private final Collection<String> classNames = new HashSet<String>();
      
               private static final int ASM_VERISION = Opcodes.ASM9;
               
               public ClassDependenciesVisitor() {
                  super(ASM_VERISION);
               }

               public Collection<String> getClassNames() {
                  return classNames;
               }

               private void addClassName( String className ) {
                  // Null arrives for a class with no super name, or from
                  // extractClassFromDescriptor when a descriptor does not match, and is skipped.
                  if (className != null && className.length() > 0 ) {
                     className = className.replace("/", ".");
                     if( !className.isEmpty() ) {
                        classNames.add(className);
                     }
                  }
               }

               private void addClassNames( String [] classNames ) {
                  if( classNames != null ) {
                     for( String className : classNames ) {
                        addClassName(className);
                     }                     
                  }
               }
               
               /**
                * Arrays are unwrapped to their element type, so [[Ljava/util/List; adds
                * java.util.List; primitive and void types add nothing.
                */
               private void addType( Type type ) {
                  if( type.getSort() == Type.ARRAY ) {
                     type = type.getElementType();
                  }
                  if( type.getSort() == Type.OBJECT ) {
                     addClassName(type.getInternalName());
                  }
               }

               public void visit( int version, int access, String name, String signature, String superName, String[] interfaces ) {
                  // The visited class's own name goes into the set too, so a class always appears
                  // among its own dependencies.
                  addClassName(name);
                  addClassName(superName);
                  addClassNames(interfaces);
               }

               public FieldVisitor visitField( int access, String name, String desc, String signature, Object value ) {
                  addClassName(extractClassFromDescriptor(desc));
                  // Returning null tells ASM to skip the field's annotations and attributes.
                  return null;
               }

               public MethodVisitor visitMethod( int access, String name, String desc, String signature, String[] exceptions ) {
                  for( Type argumentType : Type.getArgumentTypes(desc) ) {
                     addType(argumentType);
                  }
                  addType(Type.getReturnType(desc));
                  // The returned visitor gathers names from the method body; local variable types
                  // are only seen when the class file carries local variable debug information.
                  return new MethodVisitor(ASM_VERISION) {

                     public void visitLocalVariable(String name, String desc, String signature, Label start, Label end, int index) {
                        addClassName(extractClassFromDescriptor(desc));
                     }
                     
                     @Override
                     public void visitTypeInsn( int opcode, String type ) {
                        // Covers NEW, ANEWARRAY, CHECKCAST and INSTANCEOF; getObjectType accepts
                        // both plain internal names and array descriptors, and addType unwraps the
                        // arrays.
                        addType(Type.getObjectType(type));
                     }

                     public void visitTryCatchBlock(Label start, Label end, Label handler, String type ) {
                        // The type is null for blocks that catch everything, such as finally
                        // handlers, and addClassName ignores it.
                        addClassName( type );                        
                     }

                     public void visitLdcInsn(Object cst) {
                        // Only class literals loaded as constants are of interest; strings and
                        // numbers are ignored.
                        if (cst instanceof Type) {
                           Type type = (Type) cst;
                           addClassName(type.getClassName());
                        }
                     }
                     
                     public void visitFieldInsn(int opcode, String owner, String name, String desc) {
                        // Only the owner is recorded; the descriptor of the accessed field or
                        // method is not scanned.
                        addClassName(owner);
                     };
                     
                     public void visitMethodInsn(final int opcode, final String owner, final String name, final String desc, final boolean itf) {
                        addClassName(owner);                        
                     }
                     
                  };
               }

               @Override
               public AnnotationVisitor visitAnnotation( String desc, boolean visible ) {
                  addClassName(extractClassFromDescriptor(desc));
                  // The returned visitor gathers class literals, enum types and nested annotation
                  // types found in the annotation's values.
                  return new AnnotationVisitor(ASM_VERISION) {

                     public void visit(String name, Object value) {
                        if (value instanceof Type) {
                           Type type = (Type) value;
                           addClassName(type.getClassName());
                        }
                     }
                     
                     public void visitEnum(String name, String desc, String value) {
                        addClassName(extractClassFromDescriptor(desc));
                     };
                     
                     @Override
                     public AnnotationVisitor visitAnnotation( String name, String desc ) {
                        addClassName(extractClassFromDescriptor(desc));
                        // With no delegate the default returns null, so ASM does not visit the
                        // nested annotation's own values.
                        return super.visitAnnotation( name, desc );
                     }
                     
                  };
               }

               /**
                * Takes the text between an L and a final semicolon, after any non-word prefix, so
                * [Ljava/lang/String; gives java/lang/String. If nothing matches, null is
                * returned.
                */
               private static Pattern DESC_PATTERN = Pattern.compile("\\W*?L(.*?);$");
               
               private String extractClassFromDescriptor( String descriptor ) {
                  String extractedValue = null;
                  Matcher m = DESC_PATTERN.matcher(descriptor);
                  if( m.find() ) {
                     extractedValue = m.group(1);
                  }
                  return extractedValue;
               }
             
}
