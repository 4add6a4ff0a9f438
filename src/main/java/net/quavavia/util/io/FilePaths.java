package net.quavavia.util.io;

import java.io.File;
import java.io.IOException;

/**
 * A collection of static methods concerned with the validity of file paths.
 */
public class FilePaths {

	/**
	 * The characters that a file or folder name may not hold.
	 */
	public static final String SPECIAL_CHARACTERS = "\\/:*?\"<>|";

	protected FilePaths() { }

	/**
	 * Returns the canonical form of the path with every special character in its names replaced
	 * by '_'. The root, such as "/" or "C:\", stays as it is. A path that holds no special character
	 * therefore comes back with the same canonical path.
	 * 
	 * @throws IOException if the canonical path cannot be worked out.
	 */
	public static File validateFilePath(File file) throws IOException {
		return replaceSpecialCharacters(file.getCanonicalFile());
	}

	/**
	 * Works up from the name to the root; the path is already canonical, so it is not asked for
	 * again at each folder.
	 */
	private static File replaceSpecialCharacters(File file) {
		File parent = file.getParentFile();
		if(parent == null) {
			return file;
		}
		
		char[] name = file.getName().toCharArray();
		for(int i=0; i<name.length; i++) {
			if(SPECIAL_CHARACTERS.indexOf(name[i]) > -1) {
				name[i] = '_';
			}
		}
		return new File(replaceSpecialCharacters(parent), new String(name));
	}
}
