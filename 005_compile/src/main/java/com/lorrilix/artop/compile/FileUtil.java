/*
 * Static helpers that move bytes between Eclipse workspace resources, plain files and zip or jar
 * archives. To build a jar, createJarArchive builds the whole archive in memory through the
 * recursive addToJarArchive and then stores it with writeContent, which first creates missing
 * parent folders through makeFileFolders and makeFolders. To extract, unzip checks every entry
 * with entryTarget against the canonical target directory and then writes it with copyInputStream.
 * The relativize methods turn file-system locations into project-relative paths for looking up
 * IFile and IContainer handles, and getEclipseProject maps a location back to the workspace
 * project that contains it.
 */
package com.lorrilix.artop.compile;

import com.lorrilix.artop.compile.internal.Activator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;

/**
 * Holds no instance state, and every member but add is static, so add alone needs an instance.
 */
@SuppressWarnings("deprecation")
public class FileUtil {
    /**
     * @deprecated use {@link FileUtil#LORRILIX_TYPE}
     */
    @Deprecated
    public static final Attributes.Name CONTI_TYPE = new Attributes.Name("Conti-Type");
    /**
     * Manifest main-attribute name for use with hasManifestValue or in the attributes passed to
     * createJarArchive.
     */
    public static final Attributes.Name LORRILIX_TYPE = new Attributes.Name("Lorrilix-Type");

    public static final String CONTINENTAL_GMBH = "Lorrilix Technologies";

    /**
     * Used only to report a failure while closing the jar in hasManifestValue.
     */
    private static Logger logger = Logger.getLogger(FileUtil.class.getName());

    /**
     * Decodes the whole stream as UTF-8, 1024 chars at a time, and returns it as one String; an
     * empty stream gives "". The stream is closed even when reading fails, so the caller must not
     * use it again.
     */
    public static String getContent(InputStream is) throws IOException{
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];

        try {
            // UTF-8 is fixed here, so the platform default charset has no effect.
            Reader reader = new BufferedReader( new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } finally {
            is.close();
        }

        return writer.toString();
    }

    /**
     * Overwrites an existing file or creates a new one, in both cases with force set and no local
     * history; passing null as the progress monitor means no progress is reported.
     */
    public static void writeContent(IFile file, byte[] content) throws CoreException{
        // IFile.create fails when the parent container does not exist, so the folders are made
        // first.
        makeFileFolders(file);

        // create fails on an existing file and setContents fails on a missing one, so the branch
        // picks the call that fits.
        if(file.exists()){
            file.setContents( new ByteArrayInputStream(content), true, false, null);
        }else{
            file.create( new ByteArrayInputStream(content), true, null);
        }
    }

    /**
     * Get the file extension
     * @param fileName full name of the file including extension.
     * @return
     */
    public static String getFileExtension(final String fileName){
        // Splits at the last dot: "a.tar.gz" gives "gz", "name." gives "", "README" gives null,
        // and ".project" gives "project" because index 0 is not the last position.
        int index = fileName.lastIndexOf('.');
        if(index == -1){
            return null;
        }else{
            return index == fileName.length() - 1? "" : fileName.substring(index + 1);
        }
    }

    /**
     * Returns <code>true</code> if the manifest file of the jar file <code>file</code> has the attribute
     * <code>attributeName</code> whith the value <code>expectedAttributeValue</code>.
     *
     * @param file
     * @param attributeName
     * @param expectedAttributeValue
     * @return
     */
    public static boolean hasManifestValue(IFile file, Attributes.Name attributeName, String expectedAttributeValue) {
        // Starts as null so the finally block can tell whether the jar was opened.
        JarFile jarFile = null;
        try {
            // Reads the jar through the file's local file-system location, not through the
            // workspace.
            jarFile = new JarFile(file.getLocation().toFile());
            Manifest manifest = jarFile.getManifest();
            // A jar without a manifest makes getManifest return null, and the resulting exception
            // is caught below, so the result is false; a null expected value also ends in false
            // the same way.
            String attributeValue = manifest.getMainAttributes().getValue(attributeName);
            return expectedAttributeValue.equals(attributeValue);
        }catch (Exception e) {
            // Can occur on non jar file exceptions or IO exceptions while reading the jar file,
            // in all this cases the manifest attribute is not valid
            return false;
        }finally {
            // A failure to close is only logged and does not change the value already returned.
            if(jarFile != null){
                try {
                    jarFile.close();
                }catch (IOException e) {
                    logger.log(Level.WARNING, "Error closing jar file " + jarFile, e);
                }
            }
        }
    }

    /**
     * Creates a jar archive on the file <code>jarFile</code> with all <code>files</code> added.
     * @param jarFile
     * @param offsetPathForAResource
     * @param files
     * @param manifestAttributes
     * @throws CoreException
     */
    public static void createJarArchive(IFile jarFile, IFolder offsetPathForAResource, Collection<IFile> files, Attributes manifestAttributes) throws CoreException{
        // The archive goes to a byte array first, so the workspace file receives a single create
        // or setContents call with the finished bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Manifest manifest = new Manifest();
        // Set before putAll, so a Manifest-Version in the caller's attributes replaces this one.
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");

        manifest.getMainAttributes().putAll(manifestAttributes);

        JarOutputStream jar = null;
        try {
            // JarOutputStream writes the manifest as the first entry of the archive.
            jar = new JarOutputStream(stream, manifest);
            addToJarArchive(jar, offsetPathForAResource, files);

            // The close has to come before toByteArray because closing writes the zip central
            // directory; without it the bytes would not form a complete archive.
            jar.close();
            stream.close();

            writeContent(jarFile, stream.toByteArray());
        } catch (IOException e) {
            IStatus status = Activator.getDefault().error("Error creating jar archive", e);
            throw new CoreException(status);
        }finally {
            // Has no effect after the close above, since closing a JarOutputStream twice does
            // nothing; it closes the stream when an exception left the try block early.
            if(jar != null){
                try {
                    jar.close();
                } catch (IOException e) {
                    IStatus status = Activator.getDefault().error("Error close jar output stream", e);
                    throw new CoreException(status);
                }
            }
        }
    }

    /**
     * Create all folder for the file <code>file</code>
     * @param file
     * @throws CoreException
     */
    public static void makeFileFolders(final IFile file) throws CoreException {
        // Both casts select the IContainer overload of makeFolders; a parent that is neither a
        // folder nor a project, such as the workspace root, is left as it is.
        IContainer parent = file.getParent();

        if(parent instanceof IFolder) {
            makeFolders((IFolder)parent);
        } else if(parent instanceof IProject) {
            makeFolders((IProject)parent);
        }
    }

    /**
     * Creates the directories on disk with java.io and then refreshes the container, because
     * without the refresh the workspace would still report the folder as missing and IFile.create
     * would fail.
     */
    public static void makeFolders(IContainer folder) throws CoreException {
        if(!folder.exists()) {
            makeFolders(new File(folder.getLocationURI()));
            folder.refreshLocal(IResource.DEPTH_INFINITE, null);
        }
    }

    /**
     * Returns false both when the directory already exists and when it cannot be created.
     */
    public static boolean makeFolders(File folder) {
        return folder.mkdirs();
    }

    /**
     * Adds the resources <code>resources</code> to the jar output stream recursive.
     * @param jar
     * @param offsetPathForAResource
     * @param resources
     * @throws IOException
     * @throws CoreException
     */
    public static void addToJarArchive(JarOutputStream jar, IFolder offsetPathForAResource, Collection<? extends IResource> resources) throws IOException, CoreException {
        // Walks containers depth-first and writes one entry per folder and per file. Folder
        // entries are named by the container's full location plus "/", while file entries use the
        // offset when one is given.
        for (IResource resource : resources) {
            if(resource instanceof IContainer){
                IContainer folder = (IContainer)resource;

                String name = resource.getLocation().toPortableString();
                // An empty location string gets no directory entry, but its members are still
                // added.
                if(!name.isEmpty()){
                    if(!name.endsWith("/")){
                        name += "/";
                    }
                    ZipEntry entry = new ZipEntry(name);
                    entry.setTime(resource.getModificationStamp());
                    jar.putNextEntry(entry);
                }

                // members() throws CoreException when the container is not accessible, and that
                // exception reaches the caller.
                addToJarArchive(jar, offsetPathForAResource, Arrays.asList(folder.members()));
                continue;
            }

            if(resource instanceof IFile)
            {
                IFile file = (IFile)resource;

                IPath path;
                // For example, a file at /ws/p/bin/a/B.class with an offset folder at /ws/p/bin
                // becomes entry "a/B.class"; without an offset the entry is the whole location,
                // such as "/ws/p/bin/a/B.class".
                if(offsetPathForAResource != null){
                    path = file.getLocation().makeRelativeTo(offsetPathForAResource.getLocation());
                }else{
                    path = file.getLocation();
                }
                JarEntry entry = new JarEntry(path.toPortableString());
                entry.setTime(file.getModificationStamp());
                jar.putNextEntry(entry);

                // The content is copied through a 1024-byte buffer until read returns -1, and the
                // entry is closed before the next one starts.
                InputStream is = file.getContents();
                byte[] buffer = new byte[1024];
                while(true)  {
                    int count = is.read(buffer);
                    if(count == -1) {
                        break;
                    }
                    jar.write(buffer, 0, count);
                }
                jar.closeEntry();
                is.close();
            }
        }

    }

    /**
     * Declares IOException, but the overload it calls wraps I/O failures in a RuntimeException.
     */
    public static void unzip(IProject project, String zipFileStr) throws IOException {
        unzip(project, new File(zipFileStr));
    }

    public static void unzip(IProject project, File zipFile) {
        // The cast chooses the IContainer overload instead of calling this method again.
        unzip((IContainer)project, zipFile);
    }

    /**
     * Extracts every entry under the container's location on disk. An I/O failure, including an
     * entry that resolves outside that location, ends the extraction with a RuntimeException that
     * names the zip file.
     */
    public static void unzip(IContainer container, File zipFile) {
        ZipFile zipFileParsed =null;
        try {
            zipFileParsed = new ZipFile(zipFile);
            try{
                // A failure here is ignored, because mkdirs is called again for each entry below.
                FileUtil.makeFolders(container);
            }catch (CoreException e) {
                // ignored, the folders are created on extraction if possible
            }
            File parent = new File(container.getLocationURI());
            // The canonical path is the base, so entryTarget compares resolved paths with resolved
            // paths.
            String targetDir = parent.getCanonicalPath();
            // ZipFile.entries() is typed as Enumeration<? extends ZipEntry>, so it needs the cast.
            Enumeration<ZipEntry> enumeration = (Enumeration<ZipEntry>)zipFileParsed.entries();
            while(enumeration.hasMoreElements()){
                ZipEntry entry = enumeration.nextElement();
                if(!entry.isDirectory()){
                    InputStream in = zipFileParsed.getInputStream(entry);
                    File outFile = entryTarget(targetDir, entry);
                    // Creates the file's directories, since a directory entry may be missing or
                    // may come after its files.
                    outFile.getParentFile().mkdirs();
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(outFile));
                    // copyInputStream closes both the entry stream and the output file.
                    copyInputStream(in, out);
                } else {
                    // An existing directory is accepted; a directory that cannot be created aborts
                    // the whole extraction.
                    File dir = entryTarget(targetDir, entry);
                    if(!dir.exists()) {
                        if(!dir.mkdirs()) {
                            throw new IOException("Cannot create directory: "+dir.toString());
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error while unziping file " + zipFile, e);
        } finally {
            if(zipFileParsed != null) {
                try {
                    zipFileParsed.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
    }

    /**
     * Resolves the entry name against targetDir and requires the canonical result to be targetDir
     * itself or to lie under it. With targetDir "/ws/p", "sub/a.txt" gives "/ws/p/sub/a.txt" and
     * passes, while "../x" becomes "/ws/x" and is rejected. The non-canonical File is returned.
     */
    private static File entryTarget(String targetDir, ZipEntry entry) throws IOException {
        File target = new File(targetDir, entry.getName());
        String path = target.getCanonicalPath();
        // The separator is appended so that "/ws/p2/a" does not count as inside "/ws/p"; a
        // targetDir that already ends with a separator, such as "/", is not given a second one.
        String prefix = targetDir.endsWith(File.separator) ? targetDir : targetDir + File.separator;
        // The equality case accepts entries that resolve to the target directory itself, such as
        // "./".
        if(!path.equals(targetDir) && !path.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target directory: " + entry.getName());
        }
        return target;
    }

    /**
     * Copies files and directory trees recursively, overwriting existing target files. mkdir
     * creates one level only, which works because the recursion creates each directory before its
     * children; the parent of the top-level target must already exist.
     */
    public static void copyDirectory(File sourceLocation , File targetLocation) throws IOException {
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                if(!targetLocation.mkdir()) {
                    throw new IOException("Cannot create directory: "+targetLocation.toString());
                }
            }

            String[] children = sourceLocation.list();
            for (int i=0; i<children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]), new File(targetLocation, children[i]));
            }
        } else {

            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);
            copyInputStream(in, out);
        }
    }

    /**
     * The copy is named outDirectory/<source name>, and an existing file with that name is
     * overwritten.
     */
    public static void copyFile (File in, File outDirectory) throws FileNotFoundException, IOException {
        copyInputStream(new FileInputStream(in),new FileOutputStream(new File(outDirectory+"/"+in.getName())));
    }

    /**
     * Copies until read returns -1; a read of zero bytes keeps the loop going. Both streams are
     * closed after a complete copy, so the caller hands them over.
     */
    public static void copyInputStream(InputStream in, OutputStream out) throws IOException
    {
        byte[] buffer = new byte[1024];
        int len;

        while((len = in.read(buffer)) >= 0)
            out.write(buffer, 0, len);

        in.close();
        out.close();
    }

    /**
     * Adds a file or directory tree to an open zip stream, naming entries after File.getPath()
     * with backslashes turned into "/". A relative source "out" that holds a.txt gives entries
     * "out/" and "out/a.txt". The target stream is left open for the caller.
     */
    public void add(File source, ZipOutputStream target) throws IOException {
        BufferedInputStream in = null;
        try {
            if (source.isDirectory()) {
                String name = source.getPath().replace("\\", "/");
                // An empty path gets no directory entry, but its children are still added.
                if (!name.isEmpty()) {
                    if (!name.endsWith("/")) {
                        name += "/";
                    }
                    ZipEntry entry = new ZipEntry(name);
                    entry.setTime(source.lastModified());
                    target.putNextEntry(entry);
                }
                for (File nestedFile : source.listFiles()) {
                    add(nestedFile, target);
                }
                return;
            }

            ZipEntry entry = new ZipEntry(source.getPath().replace("\\", "/"));
            entry.setTime(source.lastModified());
            target.putNextEntry(entry);
            in = new BufferedInputStream(new FileInputStream(source));

            byte[] buffer = new byte[1024];
            while (true) {
                int count = in.read(buffer);
                if (count == -1) {
                    break;
                }
                target.write(buffer, 0, count);
            }
            target.closeEntry();
        } finally {
            // Only the input file is closed here; the zip stream belongs to the caller.
            if (in != null) {
                in.close();
            }
        }
    }

    /**
     * Returns the portable string of the file <code>relativeFile</code> relative to the <code>project</code>
     *
     * @param relativeFile the file the getLocationURI() should return a file
     * @return
     * @throws IOException
     */
    public static String relativize(IProject project, File relativeFile) throws IOException {
        // The project location is made canonical so that it can be compared with the canonical
        // child inside relativize.
        File parent = new File(project.getLocationURI());
        return FileUtil.relativize(parent.getCanonicalFile(), relativeFile);
    }

    /**
     * Returns the portable string of the file <code>relativeFile</code> relative to the
     * folder <code>baseFile</code>
     *
     * @param relativeFile the file the getLocationURI() should return a file
     * @return
     * @throws IOException
     */
    public static String relativize(File baseFile, File relativeFile) throws IOException {
        // URI.relativize returns the child unchanged when it is not under the base. With base
        // /ws/p/, the child /ws/p/src/A.java gives "src/A.java", but /other/B gives "/other/B". An
        // existing directory child keeps a trailing "/", for example "src/".
        URI relative = baseFile.toURI().relativize(relativeFile.getCanonicalFile().toURI());
        String relativePath = relative.getPath(); // path returns only "normal" characters, toString return a encoded URI string
        return relativePath;
    }

    public static IFile getRelativeIFile(IProject project, File file) throws IOException {
        return project.getFile(FileUtil.relativize(project, file));
    }

    public static IContainer getRelativeIContainer(IProject project, File folder) throws IOException {
        String relativeContainer = FileUtil.relativize(project, folder);
        // An empty relative path means the folder is the project itself, so the project is
        // returned.
        return relativeContainer.length() == 0 ? project : project.getFolder(relativeContainer);
    }

    public static File getAbsoluteFile(IFile file) throws IOException {
        // Canonicalizing resolves "..", "." and symbolic links in the workspace location.
        return (new File(file.getLocationURI())).getCanonicalFile();
    }

    /**
     * The path is made canonical so that it matches project locations in the URI comparison; if
     * that fails, the path is used as given.
     */
    public static IProject getEclipseProject(File child){
        try {
            child = child.getCanonicalFile();
            return getEclipseProject(child.toURI());
        } catch (IOException e) {
            return getEclipseProject(child.toURI());
        }
    }

    /**
     * Gets the Eclipse project that contains a file located at <tt>child</tt>.
     *
     * @param child
     *            the location to we want to know the project.
     *
     * @return the project or null if the location is outside of the workspace.
     */
    public static IProject getEclipseProject(URI child) {
        // Returns the first project, in the order the workspace root lists them, that contains
        // child. relativize gives child back unchanged when child is not under the project's
        // location, so a different result means it is contained: with project file:/ws/p/, the
        // child file:/ws/p/src/A.java relativizes to "src/A.java". Returns null when no project
        // contains it.
        IProject result = null;

        IWorkspace ws = ResourcesPlugin.getWorkspace();

        // checks all eclipse projects
        for (IProject p : ws.getRoot().getProjects()) {
            if (!p.getLocationURI().relativize(child).equals(child)) {
                result = p;
                break;
            }
        }

        return result;
    }
}
