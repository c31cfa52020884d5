package com.lorrilix.artop.ant;

import com.lorrilix.artop.autosar.cache.AntEventRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.Location;
import org.apache.tools.ant.Target;
import org.apache.tools.ant.Task;

/**
 * Record of one Ant task or target event, holding its timing, nesting depth and the records of the
 * events nested inside it.
 */
public abstract class AbstractAntRecord<T> implements AntEventRecord<T> {
    /** the original ANT-element */ 
    protected final T        object;
    /** start and end of this event [ms] */
    private long             startTimestamp;
    private long             endTimestamp;
    
    /** all children of this event; never {@code null} */
    protected final List<AntEventRecord<? extends Object>> children = new ArrayList<>();
    /** call depth */
    protected final int depth ;
    /**
     * Stays null until the setter is called, so null means "not known" rather than false.
     */
    private Boolean isModelChanged ;

    /**
     * Creates an instance.
     * @param object the ANT element
     * @param depth nesting
     */
    protected AbstractAntRecord(final T object, final int depth ) {
        this.object = object;
        this.depth = depth;
    }

    @Override
    public long getDurationMs() {
        // Both timestamps start at 0, so the value only means something once both setters have
        // run; for example, start 1000 and end 1250 give 250 ms.
        return endTimestamp - startTimestamp;
    }
    
    /**
     * Returns the {@link Task} or {@link Target}
     * @return ANT element
     */
    T getObject() {
        return object;
    }
    
    @Override
    public int getDepth() {
        return depth;
    }

    @Override
    public int getLine() {
        // -1 means no location is known.
        int line = -1;
        Location location = getLocation();
        if (location != null) {
            line = location.getLineNumber();
        }
        return line;
    }

    @Override
    public String getSimpleFileName() {
        // "???" is returned when the location or its file name is missing.
        String simpleFileName = "???";
        Location location = getLocation();
        if (location != null) {
            String fileName = location.getFileName();
            if (fileName != null) {
                // Keeps only the text after the last backslash, so "C:\build\main.xml" gives
                // "main.xml". With no backslash, lastIndexOf gives -1 and the whole name is kept.
                simpleFileName = fileName.substring(fileName.lastIndexOf("\\") + 1, fileName.length());
            }
        }
        return simpleFileName;
    }

    /**
     * Returns the ANT location (line and file)
     * @return Location
     * @category internal
     */
    abstract Location getLocation();

    @Override
    public List<AntEventRecord<? extends Object>> getChildren() {
        return children;
    }

    /**
     * Sets the start timestamp
     * @param timestampInMs time in (system) ms 
     * @return this record
     */
    public AntEventRecord<T> setStartTimestamp(long timestampInMs) {
        this.startTimestamp = timestampInMs;
        return this;
    }

    /**
     * Sets the end timestamp
     * @param timestampInMs time in (system) ms
     * @return this record
     */
    @Override
    public AntEventRecord<T> setEndTimestamp(long timestampInMs) {
        this.endTimestamp = timestampInMs;
        return this;
    }
    
    @Override
    public String toString() {
        return String.format("%s\t%s:%d depth = %d", getTypeAndName(), getSimpleFileName(), getLine(), getDepth());
    }
    
    /**
     * ANT {@link Task}
     */
    static class TaskRecord extends AbstractAntRecord<Task> {
        /**
         * Creates an instance.
         * @param object the {@link Task} (can be {@code null})
         * @param depth nesting
         */
        TaskRecord(final Task object, final int depth) {
            super(object, depth);
        }

        @Override
        Location getLocation() {
            return object == null ? null : object.getLocation();
        }


        @Override
        public String getName() {
            return object == null ? "???" : object.getTaskName();
        }

        @Override
        public String getTypeAndName() {
            String calledAnt = "";
            // For an <ant> task, the first child's file name names the called build file, giving
            // for example "ANT task <ant sub.xml>".
            if ("ant".equals(getName()) && !getChildren().isEmpty()) {
                calledAnt = " " + getChildren().get(0).getSimpleFileName() ;
            }
            return "ANT task <" + getName() + calledAnt + ">";
        }

        @Override
        public File getAntBaseDir() {
            return object == null ? null : object.getProject().getBaseDir();
        }
    }

    /**
     * ANT target
     */
    static class TargetRecord extends AbstractAntRecord<Target> {
        /**
         * Creates an instance.
         * @param object the {@link Target} (can be {@code null})
         * @param depth nesting
         */
        TargetRecord(final Target object, final int depth) {
            super(object, depth);
        }

        @Override
        Location getLocation() {
            return object == null ? null : object.getLocation();
        }

        @Override
        public String getName() {
            return object == null ? "???" : object.getName();
        }

        @Override
        public String getTypeAndName() {
            return "ANT target '" + getName() + "'";
        }

        @Override
        public File getAntBaseDir() {
            return object == null ? null : object.getProject().getBaseDir();
        }
    }

    @Override
    public Boolean isModelChanged() {
        return isModelChanged;
    }

    @Override
    public void isModelChanged(Boolean isModelChanged ) {
        this.isModelChanged = isModelChanged ;
    }

}
