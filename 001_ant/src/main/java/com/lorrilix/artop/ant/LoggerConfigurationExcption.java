package com.lorrilix.artop.ant;

/**
 * An exception to be raised if there is a configuration problem in the Logger configuration.
 */
public class LoggerConfigurationExcption extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it. A fixed serial id keeps serialized instances
     * compatible across recompiles.
     */
    private static final long serialVersionUID = 325779751004052317L;

    public LoggerConfigurationExcption() {
    }

    public LoggerConfigurationExcption(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }

    public LoggerConfigurationExcption(String message, Throwable cause) {
        super(message, cause);
    }

    public LoggerConfigurationExcption(String message) {
        super(message);
    }

    public LoggerConfigurationExcption(Throwable cause) {
        super(cause);
    }

}
