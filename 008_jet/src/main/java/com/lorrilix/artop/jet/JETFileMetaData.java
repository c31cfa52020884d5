/*
 * Derives a template's qualified class name and matching .java path from its package and simple
 * names.
 */
package com.lorrilix.artop.jet;

/**
 * This class stores information about a jet template file.
 *
 */
public class JETFileMetaData {

    private final String packageName;
    private final String simpleName;

    public JETFileMetaData(String packageName, String simpleName) {
        this.packageName = packageName;
        this.simpleName = simpleName;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * An empty package gives just the simple name; "com.acme" and "Gen" give "com.acme.Gen" and
     * the path "com/acme/Gen.java".
     */
    public String getName() {
        String name = "";
        if (packageName.length() > 0) {
            name = packageName + ".";
        }
        name += simpleName;
        return name;
    }

    public String getFilePath() {
        return getName().replace('.', '/') + ".java";
    }

}
