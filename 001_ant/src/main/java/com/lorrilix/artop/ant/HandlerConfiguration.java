/*
 * Base for handler settings exposed to Ant. Name, message format and level each fall back to the
 * owning LoggerConfiguration when not set here. createHandler is a template method: the subclass
 * builds the Handler, then this class attaches the subclass's formatter and the resolved level.
 */
package com.lorrilix.artop.ant;

import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A configuration for a Handler to be exposed to the Ant interface
 */
public abstract class HandlerConfiguration {
    /**
     * Shared by all subclasses to report handler creation failures; named after this package.
     */
    protected final static Logger internalLogger = Logger
            .getLogger(FileHandlerConfiguration.class.getPackage().getName());
    protected String name;
    protected String messageFormat;
    protected String level;
    /**
     * Owner consulted for format and level defaults; final, so a configuration never changes
     * owner.
     */
    protected final LoggerConfiguration loggerConfiguration;

    protected HandlerConfiguration(LoggerConfiguration loggerConfiguration) {
        this.loggerConfiguration = loggerConfiguration;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessageFormat() {
        return messageFormat != null ? messageFormat : loggerConfiguration.getMessageFormat();
    }

    public void setMessageFormat(String messageFormat) {
        this.messageFormat = messageFormat;
    }

    public String getLevel() {
        return level != null ? level : loggerConfiguration.getLevel();
    }

    /**
     * Upper-casing lets Ant users write "info" and still have Level.parse accept it as INFO.
     */
    public void setLevel(String level) {
        if (level == null){
            this.level = null;
        }else {
            this.level = level.toUpperCase();
        }
    }

    /**
     * Uses the level set here or on the logger configuration; only when both are unset is the
     * logger's own level taken, which may be null. Level.parse throws IllegalArgumentException for
     * an unknown name such as "VERBOSE".
     */
    protected Level getLoggerLevel(Logger logger) {
        Level level;
        if (getLevel() != null) {
            level = Level.parse(getLevel());
        } else {
            level = logger.getLevel();
        }
        return level;
    }

    protected Handler createHandler(Logger logger, String defaultHandlerName) {
        Handler handler = _createHandler(defaultHandlerName);
        // Null means the subclass could not create the handler; it is returned as null without a
        // formatter or level.
        if (handler != null) {
            handler.setFormatter(_getFormatter());
            Level level = getLoggerLevel(logger);
            if (level != null) {
                handler.setLevel(level);
            }
        }
        return handler;
    }

    protected abstract Handler _createHandler(String defaultName);

    protected abstract Formatter _getFormatter();
}
