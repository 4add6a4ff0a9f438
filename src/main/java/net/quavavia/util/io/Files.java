package net.quavavia.util.io;

import java.io.File;

/**
 * A collection of static methods concerned with files and folders.
 */
public class Files {

	protected Files() { }

	/**
	 * Returns the nearest existing folder above the file, looking up from its parent; a relative
	 * file is first made absolute against the working directory. Null when no folder above it
	 * exists.
	 */
	public static File getExistingParentFile(File file) {
		File parent = file.getAbsoluteFile().getParentFile();
		while( (parent != null) && (!parent.isDirectory()) ) {
			parent = parent.getParentFile();
		}
		return parent;
	}
}
