/*
 * Covers the parsing helpers of Strings: booleans and numbers, class names, enumeration values and
 * collection members, colours, ranged int lists, text helpers, and files and folders. Several
 * parsers come in two forms: one throws ParseValueException on bad input, and the other returns a
 * default it is given. File and folder parsers take a mode constant such as FILE_MUST_EXIST or
 * ENSURE_FOLDER_EXISTS, which decides whether a missing path is an error or gets created, plus a
 * base folder for relative names.
 */
package net.quavavia.util.text;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import net.quavavia.util.EnumerationTest.Colour;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StringsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void parsesBooleansLongsAndDoubles() throws Exception {
		// Case is ignored, so "YES" reads as true.
		assertEquals(Boolean.TRUE, Strings.parseBoolean("YES"));
		assertEquals(Boolean.FALSE, Strings.parseBoolean("no"));
		// A default given as the second argument replaces the exception for text that is no
		// boolean.
		assertEquals(Boolean.TRUE, Strings.parseBoolean("maybe", Boolean.TRUE));
		assertEquals(Long.valueOf(-42), Strings.parseLong("-42"));
		// For doubles, blanks around the text and exponent notation are both accepted, so " 1e3 "
		// gives 1000.
		assertEquals(1000d, Strings.parseDouble(" 1e3 ").doubleValue(), 0d);
		assertEquals(7L, Strings.parseLong(" 1", 7L));
		try {
			Strings.parseBoolean("maybe");
			fail("maybe is no boolean");
		} catch(ParseValueException expected) { }
		try {
			// Only decimal text is read, so "0x10" fails, and the exception keeps the
			// NumberFormatException as its cause.
			Strings.parseLong("0x10");
			fail("hex is no decimal long");
		} catch(ParseValueException expected) {
			assertTrue(expected.getCause() instanceof NumberFormatException);
		}
	}

	@Test
	public void parsesClassesAbsoluteAndRelativeToAPackage() throws Exception {
		assertEquals(ArrayList.class, Strings.parseClass("java.util.ArrayList"));
		// With CLASS_MUST_BE_VALID, the package prefix "java.util." is put in front of the name
		// before the class is looked up.
		assertEquals(ArrayList.class, Strings.parseClass(Strings.CLASS_MUST_BE_VALID, "ArrayList", "java.util."));
		// When no class is found, the default String.class is returned instead of an exception.
		assertEquals(String.class, Strings.parseClass("NoSuchClass", "java.util", String.class));
		// This form takes the default first and the name second.
		assertEquals(String.class, Strings.parseClass(String.class, "NoSuchClass"));
		try {
			Strings.parseClass(Strings.CLASS_MUST_BE_VALID, "NoSuchClass", "java.util");
			fail("no such class");
		} catch(ParseValueException expected) {
			// The message names the full name tried, java.util.NoSuchClass, so a package given
			// without a trailing dot still gets one.
			assertTrue(expected.getMessage().contains("java.util.NoSuchClass"));
		}
	}

	@Test
	public void parsesEnumValuesAndObjectsFromTheirCollections() throws Exception {
		// Names match regardless of case, so "green" gives Colour.GREEN from the enumeration.
		assertSame(Colour.GREEN, Strings.parseEnumValue("green", Colour.ENUMERATION));
		assertSame(Colour.RED, Strings.parseEnumValue("purple", Colour.ENUMERATION, Colour.RED));
		try {
			Strings.parseEnumValue("purple", Colour.ENUMERATION);
			fail("purple is no colour");
		} catch(ParseValueException expected) { }

		// The text is matched against the collection's members, and "c", which is in none of them,
		// fails.
		assertEquals("b", Strings.parseObject("b", Arrays.asList("a", "b")));
		try {
			Strings.parseObject("c", Arrays.asList("a", "b"));
			fail("c is not among the objects");
		} catch(ParseValueException expected) { }
	}

	@Test
	public void parsesColoursInTheThreeFormsAndReadsBackTheirSerialForm() throws Exception {
		// Hex text puts alpha first when it has eight digits, and decimal text with four numbers
		// also puts alpha first.
		assertEquals(new Color(255, 0, 0), Strings.parseColor("#FF0000"));
		assertEquals(new Color(255, 0, 0, 128), Strings.parseColor("#80FF0000"));
		assertEquals(new Color(255, 0, 0), Strings.parseColor("255 0 0"));
		assertEquals(new Color(255, 0, 0, 128), Strings.parseColor("128 255 0 0"));
		// A lone number is read as a packed value: 255 sets only the low byte, blue, and leaves
		// alpha at 0.
		assertEquals(new Color(0, 0, 255, 0), Strings.parseColor("255"));

		Color translucent = new Color(1, 2, 3, 4);
		// Alpha 4, red 1, green 2 and blue 3 are written alpha first in hex as "#04010203", which
		// parses back to an equal colour.
		assertEquals("#04010203", Strings.serializeColor(translucent));
		assertEquals(translucent, Strings.parseColor(Strings.serializeColor(translucent)));

		// A component above 255 makes the text invalid, so the very same default black object
		// comes back.
		assertSame(Color.BLACK, Strings.parseColor("300 0 0", Color.BLACK));
		// Two numbers, empty text and non-hex digits each fail.
		for(String bad : new String[] {"1 2", "", "#xyz"}) {
			try {
				Strings.parseColor(bad);
				fail("'" + bad + "' is no colour");
			} catch(ParseValueException expected) { }
		}
	}

	@Test
	public void parsesIntsWithinTheirRange() throws Exception {
		// With no separator given, any whitespace separates the numbers.
		assertArrayEquals(new int[] {1, -2, 3}, Strings.parseInts(" 1\t-2\n3 "));
		// Both bounds, 0 and 3, are inclusive, since both ends are accepted.
		assertArrayEquals(new int[] {0, 3}, Strings.parseInts("0,3", ",", 0, 3));
		// Blank text gives an empty array rather than an error.
		assertEquals(0, Strings.parseInts("  ").length);
		try {
			Strings.parseInts("1,5", ",", 0, 3);
			fail("5 is out of range");
		} catch(ParseValueException expected) {
			// The message quotes the item that is out of range.
			assertTrue(expected.getMessage().contains("'5'"));
		}
	}

	@Test
	public void alignsSearchesAndSplitsText() {
		// The text is padded on the left with the given char up to the width: "42" at width 5
		// becomes "00042".
		assertEquals("00042", Strings.rightAlign("42", 5, '0'));
		// With true, text longer than the width is cut to its last four chars; with false, it is
		// returned whole.
		assertEquals("3456", Strings.rightAlign("123456", 4, ' ', true));
		assertEquals("123456", Strings.rightAlign("123456", 4, false));

		assertTrue(Strings.containsAny("a b", Strings.WHITESPACE_CHARS));
		// An empty set of chars is never found.
		assertFalse(Strings.containsAny("ab", ""));
		// containsAll ignores order, and it is true here because both 'c' and 'a' appear.
		assertTrue(Strings.containsAll("abc", "ca"));
		assertFalse(Strings.containsAll("abc", "ad"));

		// A "\r\n" break ends the first line as well.
		assertEquals("first", Strings.firstLine("first\r\nsecond"));
		// nextLine reads from the given index up to the next break, and index 6 is just after
		// "first\n".
		assertEquals("second", Strings.nextLine("first\nsecond\nthird", 6));
		// When there is no further break, the rest of the text is returned.
		assertEquals("last", Strings.nextLine("last", 0));
	}

	@Test
	public void filesMustExistOrAreCreated() throws Exception {
		File folder = tmp.getRoot();
		File existing = tmp.newFile("existing.txt");

		// The single-argument form accepts a file that exists.
		assertEquals(existing, Strings.parseFile(existing.getPath()));
		// Relative names are resolved against the folder given.
		assertEquals(existing, Strings.parseFile(Strings.FILE_MUST_EXIST, "existing.txt", folder));
		// A missing file returns the default, even when that default is one of the mode constants.
		assertSame(Strings.FILE_MUST_EXIST, Strings.parseFile("missing.txt", folder, Strings.FILE_MUST_EXIST));

		// ENSURE_FILE_EXISTS creates the missing file.
		File created = Strings.parseFile(Strings.ENSURE_FILE_EXISTS, "created.txt", folder);
		assertTrue(created.isFile());

		File fallback = new File("fallback");
		assertSame(fallback, Strings.parseFile("missing.txt", folder, fallback));
		try {
			// Without a default, a missing file throws.
			Strings.parseFile(new File(folder, "missing.txt").getPath());
			fail("the file is missing");
		} catch(ParseValueException expected) { }
	}

	@Test
	public void parentFolderModesAcceptANewFileAndCreateItsFolderOnlyWhenAsked() throws Exception {
		File folder = tmp.getRoot();

		// ENSURE_PARENT_FOLDER_EXISTS creates the folder "new" but not the file itself.
		File inNewFolder = Strings.parseFile(Strings.ENSURE_PARENT_FOLDER_EXISTS, "new/a.txt", folder);
		assertEquals(new File(folder, "new/a.txt"), inNewFolder);
		assertTrue(new File(folder, "new").isDirectory());
		assertFalse(inNewFolder.exists());

		// PARENT_FOLDER_MUST_EXIST accepts a missing file as long as its folder exists.
		assertEquals(new File(folder, "b.txt"),
			Strings.parseFile(Strings.PARENT_FOLDER_MUST_EXIST, "b.txt", folder));
		try {
			Strings.parseFile(Strings.PARENT_FOLDER_MUST_EXIST, "other/b.txt", folder);
			fail("the parent folder is missing");
		} catch(ParseValueException expected) { }
		// A failed parent check leaves nothing created.
		assertFalse(new File(folder, "other").exists());

		assertEquals(new File(folder, "made/sub"),
			Strings.parseFolder(Strings.ENSURE_PARENT_FOLDER_EXISTS, "made/sub", folder));
		assertTrue(new File(folder, "made").isDirectory());
		try {
			Strings.parseFolder(Strings.PARENT_FOLDER_MUST_EXIST, "none/sub", folder);
			fail("the parent folder is missing");
		} catch(ParseValueException expected) { }
	}

	@Test
	public void foldersMustExistOrAreCreated() throws Exception {
		File folder = tmp.newFolder("existing");

		assertEquals(folder, Strings.parseFolder(folder.getPath()));
		File created = Strings.parseFolder(Strings.ENSURE_FOLDER_EXISTS, "a/b", tmp.getRoot());
		assertTrue(created.isDirectory());
		try {
			Strings.parseFolder(new File(tmp.getRoot(), "no/such/folder").getPath());
			fail("the folder is missing");
		} catch(ParseValueException expected) { }
	}

	@Test
	public void aFolderIsNoFileAndAFileIsNoFolder() throws Exception {
		File folder = tmp.newFolder("folder");
		File file = tmp.newFile("file.txt");

		// A null mode is tried too, and in every mode tried an existing folder at the path fails
		// with "not a file".
		for(File mode : new File[] {Strings.FILE_MUST_EXIST, Strings.PARENT_FOLDER_MUST_EXIST, null}) {
			try {
				Strings.parseFile(mode, folder.getPath());
				fail("a folder is no file");
			} catch(ParseValueException expected) {
				assertTrue(expected.getMessage().contains("not a file"));
			}
		}
		// Likewise, in every mode tried an existing file at the path fails with "not a folder".
		for(File mode : new File[] {Strings.FOLDER_MUST_EXIST, Strings.ENSURE_PARENT_FOLDER_EXISTS, null}) {
			try {
				Strings.parseFolder(mode, file.getPath());
				fail("a file is no folder");
			} catch(ParseValueException expected) {
				assertTrue(expected.getMessage().contains("not a folder"));
			}
		}
	}
}
