/*
 * Runs configured runnables through an ARRunnableExecuter as an Ant task. The comma-separated
 * runnables attribute and the space-separated args attribute are split into arrays and passed,
 * with the parsed libraries, to the executer. createExecuter binds the executer to the Eclipse
 * project and the cache id. _execute then runs it and, when dispose-cache is set, drops that
 * cached class loader.
 */
package com.lorrilix.artop.ant;

import com.lorrilix.artop.executer.ClassLoaderCache;
import com.lorrilix.artop.runnable.ARRunnableExecuter;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class ExecuteARRunnableTask extends AbstractExecuterTask<ARRunnableExecuter> {

    public void setRunnables(String runnables) {
        this.runnables = runnables;
    }

    public String getRunnables() {
        return runnables;
    }

    private String runnables;

    public void setArgs(String args) {
        this.args = args;
    }

    public String getArgs() {
        return args;
    }

    private String args;

    private String[] getParsedRunnables() {
        List<String> runnables = new ArrayList<String>();
        if (this.runnables != null) {
            // Entries are trimmed but empty ones are kept, so "a, ,b" yields ["a", "", "b"]; a
            // null attribute yields an empty array.
            for (String runnable : this.runnables.split(",")) {
                runnables.add(runnable.trim());
            }
        }
        return runnables.toArray(new String[] {});
    }

    private String[] getParsedArgs() {
        Stack<String> args = new Stack<String>();
        if (this.args != null) {
            // Splitting on a single space leaves empty pieces between repeated spaces; these are
            // dropped, so "x  y" yields ["x", "y"] in their original order.
            for (String arg : this.args.split(" ")) {
                arg = arg.trim();
                if (arg.length() > 0) {
                    args.push(arg);
                }
            }
        }
        return this.args != null ? args.toArray(new String[] {}) : new String[] {};
    }

    @Override
    protected ARRunnableExecuter createExecuter() {
        ARRunnableExecuter result = new ARRunnableExecuter(getEclipseProject());
        result.setCacheId(getCacheId());
        return result;
    }

    @Override
    protected void _execute(ARRunnableExecuter executer) {
        // The cache removal sits in finally so the class loader is released even when execute
        // throws.
        try {
            executer.execute(getParsedLibraries(), getParsedRunnables(), getParsedArgs());
        } finally {
            if (isDisposeCache()) {
                ClassLoaderCache.getInstance(getEclipseProject()).removeClassLoader(getCacheId());
            }
        }
    }

}
