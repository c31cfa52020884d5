/*
 * Finds, transitively, the workspace class files that one class needs within a single Java
 * project. getJavaClassFiles maps a dotted class name to the .class files of its whole compilation
 * unit, getClassDependencies reads those files with ClassDependenciesVisitor to get the referenced
 * names, and _resolveAllDependencies recurses over those names and gathers their files. Both
 * lookups are cached per instance, and processedClasses remembers every name already expanded, so
 * state builds up across calls and a later resolve on the same instance skips classes handled
 * before. getJavaClassName and getJavaFile convert between workspace files and dotted names using
 * the raw classpath's source folders and output locations.
 */
package com.lorrilix.artop.compile.internal;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaElement;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.IType;
import org.eclipse.jdt.core.JavaCore;
import org.objectweb.asm.ClassReader;

public class ClassResolvingUtil {
   
   private final Logger logger = Logger.getLogger(ClassResolvingUtil.class.getName());
   
   /**
    * Never cleared; it stops cycles such as A referring to B referring back to A, and it stops a
    * class from being expanded twice.
    */
   private final Set<String> processedClasses = new HashSet<String>();
   
   /**
    * Both caches are keyed by dotted class name; a name whose type or compilation unit is not
    * found in the project maps to an empty set.
    */
   private final Map<String, Set<IFile> > javaClassesByClassName = new HashMap<String, Set<IFile> >();
   private final Map<String, Set<String> > classDependenciesByClassName = new HashMap<String, Set<String> >();
   
   private final IJavaProject javaProject;
   
   private final IProject project;
   
   public ClassResolvingUtil( IProject project ) {
      this.project = project;
      this.javaProject = JavaCore.create(project);
   }
   
   /**
    * Because the visitor records the scanned class's own name, on a fresh instance the start
    * class's own files are in the result along with those of its dependencies.
    */
   public Set<IFile> resolveAllDependencies(String className, IProgressMonitor monitor ) throws CoreException {      
      Set<IFile> result = _resolveAllDependencies( className, monitor );                  
      return result;
   }
   
   /**
    * Depth-first: each new name is marked processed before its files and dependencies are added,
    * so a cycle ends when it meets a marked name.
    */
   public Set<IFile> _resolveAllDependencies(String className, IProgressMonitor monitor ) throws CoreException {      
      Set<IFile> result = new HashSet<IFile>();
      
         Set<String> dependentClassNames = getClassDependencies(className, monitor);
         for( String dependentClassName : dependentClassNames ) {
            // A failure for one dependency, including ArtopCompileException for a missing class
            // file, is logged and skipped so the rest still resolve; the name stays marked and is
            // not retried.
            try {
               if( processedClasses.contains( dependentClassName ) ) {
                  continue;
               }
               processedClasses.add( dependentClassName );   
               
               // Adding parts of the class
               result.addAll( getJavaClassFiles(dependentClassName, monitor) );
               
               // Adding dependencies
               result.addAll( _resolveAllDependencies(dependentClassName, monitor) );  
            } catch( Exception e ) {
               logger.log( Level.WARNING, "Error resolving dependencies", e );
            }
         }
      
      return result;
   }
   
   public Set<String> getClassDependencies(String className, IProgressMonitor monitor ) throws CoreException {
      Set<String> classDependencies = classDependenciesByClassName.get(className);      
      if ( classDependencies == null ) {
         // The set is cached before it is filled, so if reading a class file fails, the names
         // gathered so far stay cached for later calls.
         classDependencies = new HashSet<String>();
         classDependenciesByClassName.put(className, classDependencies);
         
         // Scanning the class bytecode for dependencies         
         Set<IFile> classFiles = getJavaClassFiles( className, monitor );         
         // Every file of the compilation unit, nested and anonymous classes included, adds to the
         // one set for this name.
         for (IFile classFile : classFiles) {
            
            InputStream contents = classFile.getContents();
            try {               
               // Visitor to scan for all dependencies               
               ClassDependenciesVisitor visitor = new ClassDependenciesVisitor();
               ClassReader classReader = new ClassReader(contents);
               classReader.accept(visitor, ClassReader.EXPAND_FRAMES);               
               classDependencies.addAll( visitor.getClassNames() );
            } catch (IOException e) {
               // getDefault is null while the plug-in is not started, so this error path needs a
               // running bundle.
               IStatus status = Activator.getDefault().error("Error resolving class dependencies for class " + className, e);
               throw new CoreException( status );
            } finally {
               // Closed in finally so the stream is released whether the scan succeeds or throws;
               // a failure to close is only logged.
               if( contents != null ) {
                  try {
                     contents.close();
                  } catch ( IOException e ) {
                     logger.log( Level.WARNING, "Error closing class file " + classFile, e );
                  }
               }
            }
         }
      }
      
      return classDependencies;
   }
   
   public Set<IFile> getJavaClassFiles( String className, IProgressMonitor monitor ) throws CoreException {
      Set<IFile> javaClasses = javaClassesByClassName.get(className);
      
      if( javaClasses == null ) {
         javaClasses = new HashSet<IFile>();
         javaClassesByClassName.put(className, javaClasses);
         
         IType type = javaProject.findType(className);
         // With no matching type the cached set stays empty.
         if( type != null ) {
            ICompilationUnit compilationUnit = null;
            // Walk up the element hierarchy until the enclosing compilation unit is found
            for( Object element = type; compilationUnit == null && element != null; element = ((IJavaElement)element).getParent()) {
               compilationUnit = (ICompilationUnit)( ((IJavaElement)element).getAdapter( ICompilationUnit.class ) );
            }
            if( compilationUnit != null ) {
               // getTypes gives only the unit's top-level types; nested and anonymous classes are
               // found below as $ siblings of their class files.
               List<IType> allTypes = new LinkedList<IType>( Arrays.asList( compilationUnit.getTypes() ) );
               for( IType type1 : allTypes ) {
                  IFile classFile = getBinaryClassFile(type1.getFullyQualifiedName());
                  // The exception is unchecked; called from _resolveAllDependencies it is logged,
                  // and any files added to the cached set before it stay there.
                  if( classFile == null ) {
                     String msg = String.format("Cannot find a compiled .class file for class %s (compilation unit: %s). It may be caused by a broken build path. Right-click the project | Build Path | Configure Build Path, and check for warnings.", className, compilationUnit.getElementName() );
                     throw new ArtopCompileException( msg );
                  }
                  javaClasses.add( classFile );
                  // Example: Outer.class gives the prefix Outer$, so Outer$Inner.class and
                  // Outer$1.class in the same folder are added.
                  String simpleClassName = classFile.getName().replace(".class", "$" );
                  if( classFile.getParent() != null ) {
                     for( IResource sibling : classFile.getParent().members()) {
                        String siblingSimpleClassName = sibling.getName().replace(".class", "");
                        if( sibling instanceof IFile && siblingSimpleClassName.startsWith( simpleClassName ) ) {
                           javaClasses.add( (IFile)sibling );
                        }
                     }
                  }
               }
            }
         }
      }
      return javaClasses;
   }
   
   /**
    * Returns the dotted name for a file under the first source entry whose root is a prefix of its
    * path, or null if there is none.
    */
   public String getJavaClassName( IFile classFile ) throws CoreException {
      String className = null;
      
      IClasspathEntry[] classpathEntries = javaProject.getRawClasspath();
      for (IClasspathEntry classpathEntry : classpathEntries) {
         if (classpathEntry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
            String fileExtension =  classFile.getFileExtension();
            IPath classpathEntryPath;
            
            // A .java file is matched against the source folder itself, while any other file is
            // matched against that entry's output folder or, if it has none, the project's default
            // output.
            if( "java".equalsIgnoreCase( fileExtension ) ) { 
               classpathEntryPath = classpathEntry.getPath();
            } else {
               classpathEntryPath = classpathEntry.getOutputLocation() != null ? classpathEntry.getOutputLocation() : javaProject.getOutputLocation();
            }
            // Keeps as many leading segments of the file path as the root has, so equality means
            // the file lies under that root.
            IPath offsetPath = classFile.getFullPath().uptoSegment(classpathEntryPath.segmentCount());
            if (offsetPath.equals(classpathEntryPath)) {
               // Example: with root /p/bin, /p/bin/com/x/A.class becomes com/x/A.class, then
               // com.x.A.class, and finally com.x.A once the extension is removed.
               className = classFile.getFullPath().toString().replace( classpathEntryPath.toString() + "/", "" );
               className = className.replace("/", ".");
               className = className.endsWith( "." + fileExtension ) ? className.substring( 0, className.length() - fileExtension.length() - 1 ) : className;
               break;
            }
         }
      }
                  
      return className;
   }
   
   /**
    * Looks in the output location of every raw classpath entry, falling back to the project's
    * default output when an entry has none; the first existing file wins, and null means none was
    * found.
    */
   private IFile getBinaryClassFile( String className ) throws CoreException {
      IFile javaFile = null;      

      IClasspathEntry[] classpathEntries = javaProject.getRawClasspath();      
      // Example: com.x.Outer becomes com/x/Outer.class, a path relative to each output folder.
      className = className.replace(".", "/");
      className = className + ".class";
      for (IClasspathEntry classpathEntry : classpathEntries) {
         IPath outputLocation = classpathEntry.getOutputLocation() != null ? classpathEntry.getOutputLocation() : javaProject.getOutputLocation();
         IFolder folder = project.getWorkspace().getRoot().getFolder(outputLocation);
         javaFile = folder.getFile(className);
         if( javaFile.exists() ) {
            break;
         } else {
            javaFile  = null;
         }
      }      
      return javaFile;
   }
   
   /**
    * Looks only in source folders for com/x/A.java for the name com.x.A and returns the first one
    * that exists, or null.
    */
   public IFile getJavaFile( String className ) throws CoreException {
      IFile javaFile = null;      

      IClasspathEntry[] classpathEntries = javaProject.getRawClasspath();      
      className = className.replace(".", "/");
      className = className + ".java";
      for (IClasspathEntry classpathEntry : classpathEntries) {
         if (classpathEntry.getEntryKind() == IClasspathEntry.CPE_SOURCE) {
            IPath path = classpathEntry.getPath();
            IFolder folder = project.getWorkspace().getRoot().getFolder(path);
            javaFile = folder.getFile(className);
            if( javaFile.exists() ) {
               break;
            } else {
               javaFile  = null;
            }
         }
      }      
      return javaFile;
   }
 }
