package com.lorrilix.artop.jet;

import java.util.HashMap;
import java.util.Map;

/**
 * jet compiler options
 */
public class JETCompilerOptions {

    /**
     * These defaults match getOldStyleDefaultCompilerOptions(), so keep both in step.
     */
    private String templateOutputFolder = "jet2java";
    private String javaOutputFolder = "bin";

    /**
     * Creates a new instance with default options.
     */
    public JETCompilerOptions() {
        // just use default options
    }

    /**
     * Creates a new instance based on the given map.
     *
     * @param compilerOptions the given compiler options, could be <code>null</code>.
     */
    JETCompilerOptions(Map<String, Object> compilerOptions) {
        // set options based on given map
        templateOutputFolder = org.eclipse.jet.core.compiler.JETCompilerOptions.getStringOption(compilerOptions,
                "org.eclipse.jet.compiledTemplateSrcDir").trim();
        // Both values are trimmed, so surrounding blanks in the map do not end up in folder names.
        javaOutputFolder = org.eclipse.jet.core.compiler.JETCompilerOptions.getStringOption(compilerOptions,
                "org.eclipse.jet.javaOutputFolder").trim();
   }

    Map<String, Object> getOldStyleCompilerOptions() {

        // A new map is built on each call with the same keys the map constructor reads, so options
        // round-trip. Changing the map does not affect this instance.
        Map<String, Object> compilerOptions = new HashMap<>();
        compilerOptions.put("org.eclipse.jet.compiledTemplateSrcDir", templateOutputFolder);
        compilerOptions.put("org.eclipse.jet.javaOutputFolder", javaOutputFolder);

        return compilerOptions;
    }

    /**
     * Returns the default compiler options.
     */
    static Map<String, Object> getOldStyleDefaultCompilerOptions() {
        Map<String, Object> compilerOptions = new HashMap<>();
        compilerOptions.put("org.eclipse.jet.compiledTemplateSrcDir", "jet2java");
        compilerOptions.put("org.eclipse.jet.javaOutputFolder", "bin");

        return compilerOptions;
    }

    /**
     * Provides the configured template output folder.
     *
     * @return the template output folder.
     */
    public String getTemplateOutputFolder() {
        return templateOutputFolder;
    }

    /**
     * Sets the template output folder.
     *
     * @param templateOutputFolder The template output folder.
     */
    public JETCompilerOptions setTemplateOutputFolder(String templateOutputFolder) {
        // No check is made here. A folder that is not a valid source folder falls back to the
        // project's first source folder at compile time.
        this.templateOutputFolder = templateOutputFolder;
        return this;
    }

    /**
     * Provides the configured java output folder.
     *
     * @return the java output folder.
     */
    public String getJavaOutputFolder() {
        return javaOutputFolder;
    }

    /**
     * Sets the java output folder.
     *
     * @param javaOutputFolder The java output folder.
     */
    public JETCompilerOptions setJavaOutputFolder(String javaOutputFolder) {
        // A folder that does not exist is not rejected here. The compiler then uses the Java
        // project's output location.
        this.javaOutputFolder = javaOutputFolder;
        return this;
    }

}
