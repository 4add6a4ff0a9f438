/*
 * Exercises Properties. Typed values are set and read back; the one-argument getters throw
 * PropertyException for a missing key or an unparseable value; getters given defaults fall back
 * unless a MUST_EXIST or MUST_BE_VALID marker is passed; file and folder getters resolve relative
 * paths against a base folder and can create what is missing; and a file-backed instance loads,
 * merges and stores. TemporaryFolder gives each test a fresh folder that JUnit deletes afterwards.
 */
package net.quavavia.util;

import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.quavavia.util.EnumerationTest.Colour;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PropertiesTest {

   @Rule
   public TemporaryFolder tmp = new TemporaryFolder();

   @Test
   public void typedValuesAreSetAndReadBack() throws Exception {
      // The name given here must open the error messages, as "Error in settings.".
      Properties properties = new Properties("settings");
      properties.setStringProperty("name", "quavavia");
      properties.setBooleanProperty("debug", true);
      properties.setLongProperty("timeout", 30L);
      properties.setDoubleProperty("ratio", 0.25);
      properties.setClassProperty("list", ArrayList.class);
      properties.setEnumProperty("colour", Colour.GREEN);
      // Color.equals compares alpha too, so the value read back must keep the 40 as well as the
      // red, green and blue.
      properties.setColorProperty("background", new Color(10, 20, 30, 40));

      assertEquals("quavavia", properties.getStringProperty("name"));
      assertEquals(Boolean.TRUE, properties.getBooleanProperty("debug"));
      assertEquals(Long.valueOf(30L), properties.getLongProperty("timeout"));
      assertEquals(0.25, properties.getDoubleProperty("ratio").doubleValue(), 0d);
      assertEquals(ArrayList.class, properties.getClassProperty("list"));
      assertSame(Colour.GREEN, properties.getEnumProperty("colour", Colour.ENUMERATION));
      assertEquals(new Color(10, 20, 30, 40), properties.getColorProperty("background"));

      properties.setStringProperty("shortList", "ArrayList");
      // A short class name must resolve against the package passed as the second argument.
      assertEquals(ArrayList.class, properties.getClassProperty("shortList", "java.util"));
   }

   @Test
   public void theOneArgumentGettersThrowForAMissingKeyOrAnUnparseableValue() {
      Properties properties = new Properties("settings");
      properties.setStringProperty("bad", "not a value");
      List<String> failures = new ArrayList<String>();
      // Every typed getter is tried with both keys. A getter that fails to throw is recorded
      // instead of failing at once, so a single run lists every such case, and the empty list is
      // asserted at the end.
      for (String key : new String[] {"missing", "bad"}) {
         try { properties.getBooleanProperty(key); failures.add("boolean " + key); }
         catch (PropertyException expected) { }
         try { properties.getLongProperty(key); failures.add("long " + key); }
         catch (PropertyException expected) { }
         try { properties.getDoubleProperty(key); failures.add("double " + key); }
         catch (PropertyException expected) { }
         try { properties.getClassProperty(key); failures.add("class " + key); }
         catch (PropertyException expected) { }
         try { properties.getEnumProperty(key, Colour.ENUMERATION); failures.add("enum " + key); }
         catch (PropertyException expected) { }
         try { properties.getColorProperty(key); failures.add("colour " + key); }
         catch (PropertyException expected) { }
      }
      assertEquals(new ArrayList<String>(), failures);

      try {
         properties.getStringProperty("missing");
         fail("the key is missing");
      }
      catch (PropertyException expected) {
         assertEquals("missing", expected.getPropertyKey());
         // A missing key is reported with the MISSING_VALUE constant as its value, while an
         // unparseable one carries its raw text.
         assertEquals(PropertyException.MISSING_VALUE, expected.getPropertyValue());
         assertTrue(expected.getMessage().startsWith("Error in settings."));
      }
      try {
         properties.getLongProperty("bad");
         fail("the value is no long");
      }
      catch (PropertyException expected) {
         assertEquals("not a value", expected.getPropertyValue());
      }
   }

   @Test
   public void defaultsAreReturnedAndOnlyTheMarkersThemselvesDemandAValue() throws Exception {
      Properties properties = new Properties();
      properties.setStringProperty("bad", "not a value");

      assertEquals("x", properties.getStringProperty("missing", "x"));
      // "not a value" cannot be parsed, so the default true comes back instead of an exception.
      assertTrue(properties.getBooleanProperty("bad", true));
      // In the three-argument form the second value answers a missing key and the third an invalid
      // value. A MUST_BE_VALID marker in the invalid slot leaves a missing key alone, so FALSE
      // comes back.
      assertEquals(Boolean.FALSE, properties.getBooleanProperty("missing", Boolean.FALSE,
            Properties.BOOLEAN_MUST_BE_VALID));
      assertEquals(Long.valueOf(0L), properties.getLongProperty("missing", Long.valueOf(0L),
            Properties.LONG_MUST_BE_VALID));
      // "bad" is present but invalid, so the invalid-value default 5 wins over the missing-key
      // default 1.
      assertEquals(Long.valueOf(5L), properties.getLongProperty("bad", Long.valueOf(1L),
            Long.valueOf(5L)));
      assertEquals(2.5, properties.getDoubleProperty("bad", 2.5), 0d);
      assertSame(Colour.RED, properties.getEnumProperty("bad", Colour.ENUMERATION, Colour.RED));
      assertSame(Color.BLUE, properties.getColorProperty("bad", Color.BLUE));
      assertEquals(String.class, properties.getClassProperty("bad", String.class));

      try {
         // LONG_PARAM_MUST_EXIST in the missing-key slot makes a missing key throw instead of
         // giving a value.
         properties.getLongProperty("missing", Properties.LONG_PARAM_MUST_EXIST,
               Properties.LONG_MUST_BE_VALID);
         fail("the marker demands the key");
      }
      catch (PropertyException expected) {
      }
      try {
         // For a present but unparseable value, the MUST_BE_VALID marker in the invalid slot
         // throws.
         properties.getBooleanProperty("bad", Boolean.TRUE, Properties.BOOLEAN_MUST_BE_VALID);
         fail("the marker demands a valid value");
      }
      catch (PropertyException expected) {
      }
   }

   @Test
   public void fileAndFolderPropertiesResolveAgainstABaseFolder() throws Exception {
      File base = tmp.getRoot();
      File file = tmp.newFile("data.txt");
      File folder = tmp.newFolder("logs");
      Properties properties = new Properties();
      // The absolute file reads back unchanged, while "relative" is plain text that becomes
      // base/data.txt only when a base folder is passed to the getter.
      properties.setFileProperty("absolute", file);
      properties.setStringProperty("relative", "data.txt");
      // A relative File is stored here, and the getter given the base must resolve it to the
      // folder the rule created.
      properties.setFolderProperty("folder", new File("logs"));
      properties.setStringProperty("missingFolder", new File(base, "no/such/folder").getPath());

      assertEquals(file, properties.getFileProperty("absolute"));
      assertEquals(file, properties.getFileProperty(base, "relative"));
      assertEquals(folder, properties.getFolderProperty(base, "folder"));
      try {
         // With no base, the absolute path of a folder that does not exist must throw, not be
         // created.
         properties.getFolderProperty("missingFolder");
         fail("the folder does not exist");
      }
      catch (PropertyException expected) {
      }
      try {
         // The relative path resolves to data.txt, an existing file, which must be refused as a
         // folder.
         properties.getFolderProperty(base, "relative");
         fail("a file is no folder");
      }
      catch (PropertyException expected) {
      }

      // "unset" has no value, so the default path is used, and the file must exist afterwards: the
      // getter creates it.
      File created = properties.getFileProperty("unset", new File(base, "made.txt").getPath());
      assertTrue(created.isFile());
      // With ENSURE_FOLDER_EXISTS, the default "made/sub" is resolved against base and created
      // together with its missing parent.
      File made = properties.getFolderProperty(base, "unset", "made/sub", Properties.ENSURE_FOLDER_EXISTS);
      assertTrue(made.isDirectory());
   }

   @Test
   public void aPropertiesFileIsLoadedMergedAndStored() throws Exception {
      File file = new File(tmp.getRoot(), "app.properties");
      // The file does not exist yet; construction must still succeed and leave the properties
      // empty.
      Properties properties = new Properties(file);
      assertTrue(properties.isEmpty());

      properties.setLongProperty("count", 3L);
      properties.setStringProperty("name", "first");
      // store is expected to write to the file given to the constructor, so a new instance built
      // on that file reads both values back.
      properties.store("header");

      Properties reread = new Properties(file);
      // Values come back from the file as text, so the long is parsed again on reading.
      assertEquals(3L, reread.getLongProperty("count", 0L));
      assertEquals("first", reread.getStringProperty("name"));

      File more = tmp.newFile("more.properties");
      write(more, "name=second\nextra=yes\n");
      // Loading merges. The loaded file's name replaces the stored one, its new key extra is
      // added, and count, which the file lacks, stays.
      reread.load(more.toURI().toURL());
      assertEquals("second", reread.getStringProperty("name"));
      assertEquals(3L, reread.getLongProperty("count", 0L));
      // The text "yes" must read as true.
      assertTrue(reread.getBooleanProperty("extra", false));

      try {
         // Loading a file that does not exist throws IOException, unlike the constructor given a
         // missing file.
         reread.load(new File(tmp.getRoot(), "none.properties"));
         fail("the file does not exist");
      }
      catch (IOException expected) {
      }
   }

   /**
    * FileWriter uses the platform's default encoding. The writer is closed so that the later load
    * reads all of the text.
    */
   private static void write(File file, String text) throws IOException {
      FileWriter writer = new FileWriter(file);
      writer.write(text);
      writer.close();
   }
}
