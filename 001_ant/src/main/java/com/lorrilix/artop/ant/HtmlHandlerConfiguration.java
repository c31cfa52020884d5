/*
 * Variant of the file handler configuration that creates an HtmlFileHandler with an HtmlFormatter.
 * It inherits directory resolution and the append flag, but its generated default file name ends
 * in ".html".
 */
package com.lorrilix.artop.ant;

import com.lorrilix.libraries.logging.formatter.HtmlFormatter;
import com.lorrilix.libraries.logging.handler.HtmlFileHandler;

import java.io.File;
import java.io.IOException;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;

/**
 * A configuration for the HtmlFileHandler to be exposed to the Ant interface
 */
public class HtmlHandlerConfiguration extends FileHandlerConfiguration {
    /**
     * Hides the parent's ".log" constant; the _createHandler below reads this value.
     */
    protected static final String DefaultExtension = ".html";

    protected HtmlHandlerConfiguration(LoggerConfiguration loggerConfiguration) {
        super(loggerConfiguration);
    }

    @Override
    protected Handler _createHandler(String defaultName) {
        HtmlFileHandler handler = null;
        File filePath = new File(getFilePath());

        // Without an explicit file name, a defaultName of "build" gives build.html in the resolved
        // directory.
        this.file = new File(filePath, getFileName() != null ? getFileName()
                : new StringBuilder(String.valueOf(defaultName)).append(DefaultExtension).toString());
        try {
            filePath.mkdirs();
            handler = new HtmlFileHandler(file.toString(), isAppend());
        } catch (SecurityException e) {
            internalLogger.log(Level.SEVERE, e.getMessage(), e);
        } catch (IOException e) {
            internalLogger.log(Level.SEVERE, e.getMessage(), e);
        }
        return handler;
    }

    @Override
    protected Formatter _getFormatter() {
        // Unlike the parent, this ignores any configured message format.
        return new HtmlFormatter();
    }

}
