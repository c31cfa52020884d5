package com.lorrilix.artop.ant;

/**
 * Interface to use for better error reporting to the Ant interface.
 */
interface UserFriendlyErrorLogger {

    /**
     * Returns the text to report for the given throwable.
     */
    public String logException(Throwable e);

}
