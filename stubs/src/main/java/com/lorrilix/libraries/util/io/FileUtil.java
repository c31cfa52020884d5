/* Stand-in for the maker's shared library (com.lorrilix.libraries, not served): util.io.FileUtil. */
package com.lorrilix.libraries.util.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers.
 */
public final class FileUtil {

	private FileUtil() {
	}

	/**
	 * Writes the text (UTF-8) into the file, creating its folders and replacing an existing file.
	 *
	 * @param file the file to write
	 * @param content the text
	 * @throws IOException if the file cannot be written
	 */
	public static void createFile(File file, String content) throws IOException {
		File parent = file.getAbsoluteFile().getParentFile();
		if (parent != null) {
			Files.createDirectories(parent.toPath());
		}
		Files.writeString(file.toPath(), content);
	}
}
