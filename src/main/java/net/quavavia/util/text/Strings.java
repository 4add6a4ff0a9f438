/*
 * Static helpers that turn configuration text into booleans, numbers, files, folders, classes,
 * enumeration values, colours and int arrays, plus a few string utilities. Most parsers come in
 * pairs: one that takes a default and throws ParseValueException, and one that swallows the
 * exception and returns the default. The throwing form throws only when the default is one of the
 * shared sentinel constants below, which are compared by identity (==); any other default, null
 * included, is simply returned when parsing fails. The one-argument forms pass the matching
 * sentinel, so they always throw on bad input.
 */
package net.quavavia.util.text;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import net.quavavia.util.EnumValue;
import net.quavavia.util.Enumeration;

/**
 * A collection of static methods concerned with formating and parsing
 * Strings.
 */
public class Strings {

	/**
	 * Sentinels are told apart from real defaults only by reference, so a separately created
	 * Boolean false or Long 0 is an ordinary default, not a request to throw.
	 */
	public static final Boolean BOOLEAN_MUST_BE_VALID = new Boolean(false);
	public static final Long LONG_MUST_BE_VALID = new Long(0);
	public static final Double DOUBLE_MUST_BE_VALID = new Double(0);
	/**
	 * Each of these six File sentinels picks a different checking mode in parseFile and
	 * parseFolder. They hold the same path and are equal by equals(), so only their identity tells
	 * them apart.
	 */
	public static final File FILE_MUST_EXIST = new File("");
	public static final File ENSURE_FILE_EXISTS = new File("");
	public static final File FOLDER_MUST_EXIST = new File("");
	public static final File ENSURE_FOLDER_EXISTS = new File("");
	public static final File PARENT_FOLDER_MUST_EXIST = new File("");
	public static final File ENSURE_PARENT_FOLDER_EXISTS = new File("");
	/**
	 * A Class object used as a sentinel; the nested class exists only to supply a unique Class
	 * instance.
	 */
	public static final Class CLASS_MUST_BE_VALID = ClassMustBeValid.class;
	/**
	 * An instance of the private EnumValue subclass, so no value from a caller's enumeration can
	 * be identical to it.
	 */
	public static final EnumValue ENUM_VALUE_MUST_BE_VALID = new EnumValueMustBeValid();
	public static final Object OBJECT_MUST_BE_VALID = new Object();
	public static final Color COLOR_MUST_BE_VALID = new Color(0);

	// int literal, sign-extended when widened to long
	public static final long COLOR_ALPHA_MASK = 0xFF000000;
	public static final char COLOR_HEX_PREFIX = '#';
	/**
	 * Stored as a char but used as a number: a hex colour with more than 6 digits is read as
	 * carrying alpha.
	 */
	public static final char COLOR_HEX_LENGTH_WITHOUT_ALPHA = 6;

	/**
	 * Protected, so callers use the static methods, while subclasses and this package can still
	 * construct it.
	 */
	protected Strings() { }


	public static Boolean parseBoolean(String string)
	throws ParseValueException {
		return parseBoolean(BOOLEAN_MUST_BE_VALID,string);
	}
	
	/**
	 * Matching ignores case and accepts "true"/"yes" and "false"/"no", so "YES" gives TRUE. A null
	 * string throws NullPointerException because equalsIgnoreCase is called on it.
	 */
	public static Boolean parseBoolean(Boolean defaultValue, String string)
	throws ParseValueException {
		
		if(string.equalsIgnoreCase("true") || string.equalsIgnoreCase("yes")) {
			return Boolean.TRUE;
			
		} else if(string.equalsIgnoreCase("false") || string.equalsIgnoreCase("no")) {
			return Boolean.FALSE;
			
		} else {
			// Only the sentinel instance makes this throw; a null default makes unknown text
			// return null.
			if(defaultValue == BOOLEAN_MUST_BE_VALID) {
				throw new ParseValueException(
					"Boolean value could not be parsed from String '"+string+"'."
					+" Acceptable values are 'true', 'false', 'yes', 'no'."
				);
			} else {
				return defaultValue;
			}
		}
	}
	
	/**
	 * Same matching as above but never throws for unknown text; it returns the default, which may
	 * be null.
	 */
	public static Boolean parseBoolean(String string, Boolean defaultValue) {
		
		if(string.equalsIgnoreCase("true") || string.equalsIgnoreCase("yes")) {
			return Boolean.TRUE;
			
		} else if(string.equalsIgnoreCase("false") || string.equalsIgnoreCase("no")) {
			return Boolean.FALSE;
			
		} else {
			return defaultValue;
		}
	}
	
	/**
	 * The default is mapped to a Boolean constant, so the unwrapped result is never null.
	 */
	public static boolean parseBoolean(String string, boolean defaultValue) {
		Boolean defaultBoolean = (defaultValue ? Boolean.TRUE : Boolean.FALSE);
		return parseBoolean(string,defaultBoolean).booleanValue();
	}


	public static Long parseLong(String string)
	throws ParseValueException {
		return parseLong(LONG_MUST_BE_VALID,string);
	}
	
	/**
	 * Any NumberFormatException from the Long constructor counts as a failure, for example "12.5"
	 * or a value beyond the long range.
	 */
	public static Long parseLong(Long defaultValue, String string)
	throws ParseValueException {
		
		try {
			return new Long(string);
			
		} catch (NumberFormatException e) {
			if(defaultValue == LONG_MUST_BE_VALID) {
				throw new ParseValueException(
					"Long value could not be parsed from String '"+string+"'.", e
				);
			} else {
				return defaultValue;
			}
		}
	}
	
	/**
	 * Same conversion as above, but the default is returned for bad input instead of a possible
	 * exception.
	 */
	public static Long parseLong(String string, Long defaultValue) {
		try {
			return new Long(string);
			
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static long parseLong(String string, long defaultValue) {
		try {
			return new Long(string).longValue();
			
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}


	public static Double parseDouble(String string)
	throws ParseValueException {
		return parseDouble(DOUBLE_MUST_BE_VALID,string);
	}
	
	public static Double parseDouble(Double defaultValue, String string)
	throws ParseValueException {
		
		try {
			return new Double(string);
			
		} catch (NumberFormatException e) {
			if(defaultValue == DOUBLE_MUST_BE_VALID) {
				throw new ParseValueException(
					"Double value could not be parsed from String '"+string+"'.", e
				);
			} else {
				return defaultValue;
			}
		}
	}
	
	public static Double parseDouble(String string, Double defaultValue) {
		try {
			return new Double(string);
			
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
	
	public static double parseDouble(String string, double defaultValue) {
		try {
			return new Double(string).doubleValue();
			
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}


	public static File parseFile(String string)
	throws ParseValueException {
		return parseFile(FILE_MUST_EXIST,string);
	}

	/**
	 * The file is resolved first, then checked according to the mode the default selects. After
	 * that a shared check rejects existing directories.
	 */
	public static File parseFile(File defaultValue, String string, File relativeToFolder)
	throws ParseValueException {
		
		File file;
		
		file = new File(string);
		
		// Absolute paths ignore relativeToFolder. For example "logs/a.txt" with folder "/srv"
		// becomes "/srv/logs/a.txt".
		if( (!file.isAbsolute()) && (relativeToFolder != null) ) {
			file = new File(relativeToFolder,string);
		}
		
		// The sentinel modes are checked one after another by identity. Any other default, null
		// included, falls through to the last branch.
		if(defaultValue == FILE_MUST_EXIST) {
			if(!file.exists()) {
				throw new ParseValueException(
					"The path '"+file.getAbsolutePath()
					+"' references a file that does not exist."
				);
			}
		} else if(defaultValue == ENSURE_FILE_EXISTS) {
			// The return value of createNewFile is ignored. Only an IOException is reported, and
			// the later check still rejects a directory at that path.
			if(!file.exists()) {
				try {
					file.createNewFile();
					
				} catch(IOException e) {
					throw new ParseValueException(
						"The path '"+file.getAbsolutePath()
						+"' references a file that does not exist and could not be created.", e
					);
				}
			}
		} else if(defaultValue == PARENT_FOLDER_MUST_EXIST) {
			File parent = file.getParentFile();
			if( (parent != null) && (!parent.exists()) ) {
				throw new ParseValueException(
					"The path '"+file.getAbsolutePath()
					+"' references a file in a folder '"+parent.getAbsolutePath()
					+"' that does not exist."
				);
			}
		} else if(defaultValue == ENSURE_PARENT_FOLDER_EXISTS) {
			File parent = file.getParentFile();
			
			// A path with no parent part, such as "a.txt", passes without a check. The result of
			// mkdirs is ignored, and existence is tested again instead.
			if( (parent != null) && (!parent.exists()) ) {
				parent.mkdirs();
				
				if(!parent.exists()) {
					throw new ParseValueException(
						"The path '"+file.getAbsolutePath()
						+"' references a file in a folder '"+parent.getAbsolutePath()
						+"' that does not exist and could not be created."
					);
				}
			}
		} else {
			// With an ordinary default, a missing path yields the default, for example null. A
			// path that exists is returned even if it is not the default.
			if(!file.exists()) {
				file = defaultValue;
			}
		}
		
		// Skipped when the default was returned, so the default need not exist or be a file. An
		// existing directory throws here in every mode; a path that does not exist yet, which only
		// the parent-folder modes let through, passes.
		if( (file != defaultValue) && file.exists() && (!file.isFile()) ) {
			throw new ParseValueException(
				"The path '"+file.getAbsolutePath()
				+"' references a folder, not a file."
			);
		}
		
		return file;
	}

	public static File parseFile(File defaultValue, String string)
	throws ParseValueException {
		return parseFile(defaultValue, string, null);
	}

	/**
	 * If a sentinel is passed as the default here, a failure returns that sentinel object itself,
	 * so callers must compare by identity.
	 */
	public static File parseFile(String string, File relativeToFolder, File defaultValue) {
		try {
			return parseFile(defaultValue,string,relativeToFolder);
			
		} catch(ParseValueException e) {
			return defaultValue;
		}
	}

	public static File parseFile(String string, File defaultValue) {
		return parseFile(string, null, defaultValue);
	}


	public static File parseFolder(String string)
	throws ParseValueException {
		return parseFolder(FOLDER_MUST_EXIST,string);
	}

	/**
	 * Mirrors parseFile, but ENSURE_FOLDER_EXISTS creates the folder itself with mkdirs. The final
	 * check requires a directory instead of a plain file.
	 */
	public static File parseFolder(File defaultValue, String string, File relativeToFolder)
	throws ParseValueException {
		
		File file;
		
		file = new File(string);
		
		if( (!file.isAbsolute()) && (relativeToFolder != null) ) {
			file = new File(relativeToFolder,string);
		}
		
		if(defaultValue == FOLDER_MUST_EXIST) {
			if(!file.exists()) {
				throw new ParseValueException(
					"The path '"+file.getAbsolutePath()
					+"' references a folder that does not exist."
				);
			}
		} else if(defaultValue == ENSURE_FOLDER_EXISTS) {
			// mkdirs also creates missing parents. Success is judged by calling exists() again,
			// not by the value mkdirs returns.
			if(!file.exists()) {
				file.mkdirs();
				
				if(!file.exists()) {
					throw new ParseValueException(
						"The path '"+file.getAbsolutePath()
						+"' references a folder that does not exist and could not be created."
					);
				}
			}
		} else if(defaultValue == PARENT_FOLDER_MUST_EXIST) {
			File parent = file.getParentFile();
			if( (parent != null) && (!parent.exists()) ) {
				throw new ParseValueException(
					"The path '"+file.getAbsolutePath()
					+"' references a sub-folder of folder '"+parent.getAbsolutePath()
					+"' that does not exist."
				);
			}
		} else if(defaultValue == ENSURE_PARENT_FOLDER_EXISTS) {
			File parent = file.getParentFile();
			
			if( (parent != null) && (!parent.exists()) ) {
				parent.mkdirs();
				
				if(!parent.exists()) {
					throw new ParseValueException(
						"The path '"+file.getAbsolutePath()
						+"' references a sub-folder of folder '"+parent.getAbsolutePath()
						+"' that does not exist and could not be created."
					);
				}
			}
		} else {
			if(!file.exists()) {
				file = defaultValue;
			}
		}
		
		// Skipped when the default was returned. An existing plain file throws in every mode,
		// while a path that does not exist yet, which only the parent-folder modes let through,
		// passes.
		if( (file != defaultValue) && file.exists() && (!file.isDirectory()) ) {
			throw new ParseValueException(
				"The path '"+file.getAbsolutePath()
				+"' references a file, not a folder."
			);
		}
		
		return file;
	}

	public static File parseFolder(File defaultValue, String string)
	throws ParseValueException {
		return parseFolder(defaultValue, string, null);
	}

	public static File parseFolder(String string, File relativeToFolder, File defaultValue) {
		try {
			return parseFolder(defaultValue,string,relativeToFolder);
			
		} catch(ParseValueException e) {
			return defaultValue;
		}
	}

	public static File parseFolder(String string, File defaultValue) {
		return parseFolder(string, null, defaultValue);
	}


	public static Class parseClass(String string)
	throws ParseValueException {
		return parseClass(CLASS_MUST_BE_VALID,string);
	}

	/**
	 * The name is first tried as a fully qualified class name. The package is tried only after
	 * that lookup fails with any Throwable, loader errors included.
	 */
	public static Class parseClass(Class defaultValue, String string, String relativeToPackage)
	throws ParseValueException {
		
		Class classValue;
		
		try {
			classValue = Class.forName(string);
			
		} catch(Throwable e) { // be VERY safe when loading classes
			// With no package given, an unknown name throws only for CLASS_MUST_BE_VALID and
			// otherwise yields the default. With a package, the default applies only after the
			// relative lookup also fails.
			if( (relativeToPackage == null) && (defaultValue == CLASS_MUST_BE_VALID) ) {
				throw new ParseValueException(
					"Could not find class '"+string+"'.", e
				);
				
			} else if(relativeToPackage == null) {
				classValue = defaultValue;
				
			} else {
				String offsetPackagePath;
				
				// Joins with exactly one dot: "java.util" and "java.util." both give
				// "java.util.List" for "List".
				if(relativeToPackage.endsWith(".")) {
					offsetPackagePath = relativeToPackage + string;
				} else {
					offsetPackagePath = relativeToPackage + '.' + string;
				}
				
				try {
					classValue = Class.forName(offsetPackagePath);
				} catch(Throwable ne) {
					if(defaultValue == CLASS_MUST_BE_VALID) {
						// The cause attached is the failure of the first, absolute lookup, and the
						// message shows both names that were tried.
						throw new ParseValueException(
							"Could not find class '"+string+"',"
							+" neither absolute ("+string+")"
							+" nor relative to the given package ("+offsetPackagePath+").", e
						);
						
					} else {
						classValue = defaultValue;
					}
				}
			}
		}
		
		return classValue;
	}

	public static Class parseClass(Class defaultValue, String string)
	throws ParseValueException {
		return parseClass(defaultValue, string, null);
	}

	public static Class parseClass(String string, String relativeToPackage, Class defaultValue) {
		try {
			return parseClass(defaultValue,string,relativeToPackage);
			
		} catch(ParseValueException e) {
			return defaultValue;
		}
	}

	public static Class parseClass(String string, Class defaultValue) {
		return parseClass(string, null, defaultValue);
	}


	public static EnumValue parseEnumValue(String string, Enumeration enumeration)
	throws ParseValueException {
		return parseEnumValue(ENUM_VALUE_MUST_BE_VALID,string,enumeration);
	}

	/**
	 * Delegates to the non-throwing form with the given default. The exception follows only if
	 * that call hands back the sentinel, which happens when the sentinel was the default and
	 * nothing matched.
	 */
	public static EnumValue parseEnumValue(EnumValue defaultValue, String string, Enumeration enumeration)
	throws ParseValueException {
		
		EnumValue parsedValue = parseEnumValue(string,enumeration,defaultValue);
		
		// An ordinary default, null included, is returned unchanged when there is no match.
		if(parsedValue == ENUM_VALUE_MUST_BE_VALID) {
			throw new ParseValueException(
				"The string '"+string+"' does not match any value from the "
				+enumeration.getType().getName()+" enumeration."
			);
		} else {
			return parsedValue;
		}
	}

	/**
	 * A NoSuchElementException from lookupValue is treated as no match; other exceptions
	 * propagate.
	 */
	public static EnumValue parseEnumValue(String string, Enumeration enumeration, EnumValue defaultValue) {
		try {
			return enumeration.lookupValue(string);
			
		} catch(NoSuchElementException e) {
			return defaultValue;
		}
	}


	public static Object parseObject(String string, Collection validObjects)
	throws ParseValueException {
		return parseObject(OBJECT_MUST_BE_VALID,string,validObjects);
	}

	public static Object parseObject(Object defaultValue, String string, Collection validObjects)
	throws ParseValueException {
		
		Object parsedValue = parseObject(string,validObjects,defaultValue);
		
		if(parsedValue == OBJECT_MUST_BE_VALID) {
			throw new ParseValueException(
				"The string '"+string+"' does not match any of the valid values:"
				+" "+validObjects+"."
			);
		} else {
			return parsedValue;
		}
	}

	/**
	 * A linear scan in iteration order; the first element that matches is returned, and an empty
	 * collection gives the default.
	 */
	public static Object parseObject(String string, Collection validObjects, Object defaultValue) {
		Iterator validValueItr;
		Object validValue;
		
		validValue = null;
		validValueItr = validObjects.iterator();
		while(validValueItr.hasNext()) {
			validValue = validValueItr.next();
			// The element's equals() is called with the String, so usually only String elements
			// can match. A null element throws NullPointerException.
			if(validValue.equals(string)) {
				return validValue;
			}
		}
		
		return defaultValue;
	}


	public static Color parseColor(String string)
	throws ParseValueException {
		return parseColor(COLOR_MUST_BE_VALID,string);
	}

	/**
	 * Accepts three forms: "#" followed by hex, decimal components separated by whitespace, or a
	 * single decimal ARGB number. Any Throwable, including an out-of-range index on an empty
	 * string, becomes the default or a ParseValueException.
	 */
	public static Color parseColor(Color defaultValue, String string)
	throws ParseValueException {
		
		Color colorValue;
		
		try {
			// The prefix is removed before parsing, so the error message built below shows the
			// string without it.
			if(string.charAt(0) == COLOR_HEX_PREFIX) {
				string = string.substring(1);
				long argb = Long.parseLong(string,16);
				// "#80FF0000" has 8 digits, so alpha is used and the colour is half-transparent
				// red. "#FF0000" has 6, so alpha is ignored and the colour is opaque.
				boolean hasAlpha = (string.length() > COLOR_HEX_LENGTH_WITHOUT_ALPHA);
				colorValue = new Color((int)argb,hasAlpha);
				
			} else if(containsAny(string,WHITESPACE_CHARS)) {
				int[] colourComponents = parseInts(string,0,255);
				switch(colourComponents.length) {
					case 0:
					case 1:
					case 2: throw new ParseValueException(
						"Expected 3 or 4 decimal numbers but only "+colourComponents.length+" numbers were defined."
					);
					case 3: colorValue = new Color(colourComponents[0],colourComponents[1],colourComponents[2]);
						break;
					// With four or more numbers the first is alpha: "128 255 0 0" gives red at
					// alpha 128. Numbers after the fourth are ignored.
					default: colorValue = new Color(
						colourComponents[1],colourComponents[2],colourComponents[3],colourComponents[0]
					);
						break;
				}
			} else {
				// Parsed as long, then cast to int, which keeps the low 32 bits. Alpha is always
				// used, so "255" gives blue with alpha 0, which is fully transparent.
				long argb = Long.parseLong(string);
				colorValue = new Color((int)argb,true);
			}
			
		} catch(Throwable e) {
			// ParseValueException thrown for too few components lands here as well, and is wrapped
			// again or replaced by the default.
			if(defaultValue == COLOR_MUST_BE_VALID) {
				throw new ParseValueException(
					"Could not create Color from definition string '"+string+"'.", e
				);
			} else {
				colorValue = defaultValue;
			}
		}
		return colorValue;
	}

	public static Color parseColor(String string, Color defaultValue) {
		try {
			return parseColor(defaultValue,string);
			
		} catch(ParseValueException e) {
			return defaultValue;
		}
	}

	/**
	 * Always writes alpha, so the text reads back through parseColor as an 8-digit ARGB hex value.
	 */
	public static String serializeColor(Color value) {
		StringBuffer buf = new StringBuffer(9);
		buf.append(COLOR_HEX_PREFIX);
		// toHexString drops leading zeros: alpha 0 with blue 255 gives "ff", which is padded to
		// "#000000ff".
		String hexStr = Integer.toHexString(value.getRGB());
		buf.append(rightAlign(hexStr,8,'0'));
		return buf.toString();
	}


	public static final int[] parseInts(String string)
	throws ParseValueException {
		return parseInts(string, WHITESPACE_CHARS, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public static final int[] parseInts(String string, String delimiters)
	throws ParseValueException {
		return parseInts(string, delimiters, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	public static final int[] parseInts(String string, int minValue, int maxValue)
	throws ParseValueException{
		return parseInts(string, WHITESPACE_CHARS, minValue, maxValue);
	}

	/**
	 * Empty or all-delimiter input gives an empty array. The first bad token aborts the whole
	 * parse.
	 */
	public static final int[] parseInts(String string, String delimiters, int minValue, int maxValue)
	throws ParseValueException{
		
		StringTokenizer tokeniser = new StringTokenizer(string,delimiters);
		// The array is sized from countTokens. Every token either fills the next slot or throws,
		// so the array ends up fully filled.
		int count = tokeniser.countTokens();
		int[] values = new int[count];
		
		int valueIndex = 0;
		while(tokeniser.hasMoreTokens()) {
			String token = tokeniser.nextToken();
			int value;
			try {
				value = Integer.parseInt(token);
				if( (value>=minValue) && (value<=maxValue) ) {
					values[valueIndex] = value;
					valueIndex++;
				} else {
					// The range error is thrown inside the try so that the catch below wraps it as
					// a ParseValueException, like a format error.
					throw new RuntimeException(
						"Number must be in the range "+minValue+".."+maxValue+"."
					);
				}
				
			} catch(Exception e) {
				throw new ParseValueException(
					"Invalid integer value '"+token+"' found in value string '"+string+".", e
				);
			}
		}
		
		return values;
	}


	/**
	 * Pads on the left up to length. With truncate set, a longer string keeps only its last length
	 * characters: ("12345", 3) gives "345", while with truncate false it gives "12345" unchanged.
	 */
	public static String rightAlign(String string, int length, char pad, boolean truncate) {
		StringBuffer buf = new StringBuffer(length);
		for(int i=length-string.length(); i>0; i--) {
			buf.append(pad);
		}
		if(truncate && (string.length() > length) ) {
			buf.append(string.substring(string.length()-length));
		} else {
			buf.append(string);
		}
		return buf.toString();
	}

	public static String rightAlign(String string, int length, boolean truncate) {
		return rightAlign(string,length,' ',truncate);
	}

	public static String rightAlign(String string, int length, char pad) {
		return rightAlign(string,length,pad,true);
	}

	public static String rightAlign(String string, int length) {
		return rightAlign(string,length,true);
	}


	public final static String WHITESPACE_CHARS = " \t\n\r\f";

	/**
	 * An empty chars string gives false.
	 */
	public static boolean containsAny(String string, String chars) {
		for(int i=0; i<chars.length(); i++) {
			if(string.indexOf(chars.charAt(i)) > -1) return true;
		}
		return false;
	}

	/**
	 * An empty chars string gives true.
	 */
	public static boolean containsAll(String string, String chars) {
		for(int i=0; i<chars.length(); i++) {
			if(string.indexOf(chars.charAt(i)) == -1) return false;
		}
		return true;
	}

	public static String firstLine(String text) {
		return nextLine(text,0);
	}

	/**
	 * Returns the text from fromIndex up to the first '\n' or '\r', or to the end. The line ending
	 * is not included, and nothing is returned to say where the next line starts.
	 */
	public static String nextLine(String text, int fromIndex) {
		final int nIndex = text.indexOf('\n',fromIndex);
		final int rIndex = text.indexOf('\r',fromIndex);

		if(nIndex == -1) {
			if(rIndex == -1) {
				return text.substring(fromIndex);
			} else {
				return text.substring(fromIndex,rIndex);
			}
		} else {
			if(rIndex == -1) {
				return text.substring(fromIndex,nIndex);
			} else {
				// For "\r\n" the earlier '\r' wins, so "abc\r\ndef" gives "abc".
				return text.substring(fromIndex,Math.min(nIndex,rIndex));
			}
		}
	}


	/**
	 * Has no members and is never instantiated; only its Class object serves as the sentinel.
	 */
	protected static class ClassMustBeValid { }

	/**
	 * Overrides getEnumeration to return its own empty ENUMERATION, so this subclass can be
	 * instantiated only to serve as the enumeration-value sentinel.
	 */
	protected static class EnumValueMustBeValid extends EnumValue<EnumValueMustBeValid> {
		private static final long serialVersionUID = -5121412110436726247L;

		public static final Enumeration<EnumValueMustBeValid> ENUMERATION = new Enumeration<EnumValueMustBeValid>();

		protected EnumValueMustBeValid() {
			super();
		}

		@Override
		public Enumeration<EnumValueMustBeValid> getEnumeration() {
			return ENUMERATION;
		}
	}
}
