/* Stand-in for the maker's shared library (com.lorrilix.libraries, not served): logging.handler.HtmlFileHandler. */
package com.lorrilix.libraries.logging.handler;

import com.lorrilix.libraries.logging.formatter.HtmlFormatter;

import java.io.IOException;
import java.util.logging.FileHandler;

/**
 * Writes records as an HTML page (UTF-8) into one file, through an {@link HtmlFormatter}.
 */
public class HtmlFileHandler extends FileHandler {

	/**
	 * @param fileName the path of the file
	 * @param append whether an existing file is appended to (each run then adds its own table)
	 * @throws IOException if the file cannot be opened
	 */
	public HtmlFileHandler(String fileName, boolean append) throws IOException {
		super(fileName, append);
		setEncoding("UTF-8");
		setFormatter(new HtmlFormatter());
	}
}
