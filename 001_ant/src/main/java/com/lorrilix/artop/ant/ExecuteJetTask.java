/*
 * Compiles and runs JET templates from Ant. createExecuter builds a JETCompiler that writes
 * generated Java into the project's output location when one is known, and wraps it in a
 * JETExecuter tagged with the cache id. _execute pairs each parsed JET library file with its
 * output folder and passes that list, plus the parsed libraries, to runLibraries. When
 * dispose-cache is set, it then drops the cached class loader.
 */
package com.lorrilix.artop.ant;

import com.lorrilix.artop.compile.CompileUtil;
import com.lorrilix.artop.executer.ClassLoaderCache;
import com.lorrilix.artop.executer.JetLibraryWithOutputFolder;
import com.lorrilix.artop.jet.JETCompiler;
import com.lorrilix.artop.jet.JETCompilerOptions;
import com.lorrilix.artop.jet.JETExecuter;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.NullProgressMonitor;

public class ExecuteJetTask extends AbstractJetAntTask {

    @Override
    protected JETExecuter createExecuter() {
        IProject project = getEclipseProject();

        IPath outputLocation = CompileUtil.getOutputLocation(project);

        JETCompilerOptions jetCompilerOptions = new JETCompilerOptions();
        // Without a known output location the option stays unset and the compiler uses its own
        // default.
        if (outputLocation != null) {
            jetCompilerOptions.setJavaOutputFolder(outputLocation.toString());
        }

        JETCompiler compiler = new JETCompiler(getEclipseProject(), jetCompilerOptions, new NullProgressMonitor());
        JETExecuter result = new JETExecuter(getEclipseProject(), compiler);
        result.setCacheId(getCacheId());
        return result;
    }

    @Override
    protected void _execute(JETExecuter executer) {
        List<JetLibraryWithOutputFolder> jetLibraries = new ArrayList<JetLibraryWithOutputFolder>();
        for (IFile jetLibrary : getParsedJetLibraries()) {
            // Each JET library is paired with its own output folder, so several libraries can
            // generate into different folders in one run.
            IContainer outputFolder = getOutputFolder(jetLibrary);
            jetLibraries.add(new JetLibraryWithOutputFolder(jetLibrary, outputFolder));
        }
        executer.runLibraries(jetLibraries, getParsedLibraries());
        // This removal is not in a finally block, so if runLibraries throws the class loader stays
        // cached.
        if (isDisposeCache()) {
            ClassLoaderCache.getInstance(getEclipseProject()).removeClassLoader(getCacheId());
        }
    }
}
