package net.quavavia.util;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import net.quavavia.util.io.Streams;
import net.quavavia.util.text.ParseValueException;
import net.quavavia.util.text.Strings;

/**
 * Sub-class of java.util.Properties that introduces many helpful convenience methods.
 *
 */
public class Properties extends java.util.Properties {

   /**
    * Passed as defaultIfMissing, this marker makes a missing key throw PropertyException. The
    * getters compare it with ==, so only this exact instance counts. Boolean.FALSE or
    * Boolean.valueOf(false) is an ordinary default and is returned as is. The explicit constructor
    * is what keeps this instance apart from the cached one.
    */
   public static final Boolean BOOLEAN_PARAM_MUST_EXIST = new Boolean(false);

   /**
    * The same identity rule applies here. new Long(0L) is a separate object from the cached
    * Long.valueOf(0L), so passing an ordinary boxed 0 returns 0 instead of throwing.
    */
   public static final Long LONG_PARAM_MUST_EXIST = new Long(0L);

   /**
    * Identity marker as above; any other Double holding 0.0 is treated as an ordinary default.
    */
   public static final Double DOUBLE_PARAM_MUST_EXIST = new Double(0d);

   /**
    * Both File markers wrap the empty path but are distinct objects, and each getter family tests
    * only its own one. The file getters check FILE_PARAM_MUST_EXIST and the folder getters check
    * FOLDER_PARAM_MUST_EXIST.
    */
   public static final File FILE_PARAM_MUST_EXIST = new File("");

   /**
    * Only the folder getters compare against this instance; given to a file getter it is simply
    * returned as the default.
    */
   public static final File FOLDER_PARAM_MUST_EXIST = new File("");

   /**
    * The marker class is private, so no caller can pass this Class object except through this
    * constant.
    */
   public static final Class CLASS_PARAM_MUST_EXIST = ClassParamMustExist.class;

   /**
    * This is an instance of a private subclass with its own Enumeration, so it is not a constant
    * of any caller's enumeration.
    */
   public static final EnumValue ENUM_PARAM_MUST_EXIST = new EnumParamMustExist();

   /**
    * Identity marker; any other Color built from 0 is an ordinary default.
    */
   public static final Color COLOR_PARAM_MUST_EXIST = new Color(0);

   /**
    * The *_MUST_BE_VALID values come from Strings and are passed unchanged as defaultIfInvalid to
    * the default-first Strings parse overloads. What happens to an unparseable value is decided
    * there. Any ParseValueException thrown is rewrapped below as a PropertyException.
    */
   public static final Boolean BOOLEAN_MUST_BE_VALID = Strings.BOOLEAN_MUST_BE_VALID;

   public static final Long LONG_MUST_BE_VALID = Strings.LONG_MUST_BE_VALID;

   public static final Double DOUBLE_MUST_BE_VALID = Strings.DOUBLE_MUST_BE_VALID;

   public static final File FILE_MUST_EXIST = Strings.FILE_MUST_EXIST;

   /**
    * Of the ENSURE_* values, only ENSURE_FILE_EXISTS is used here, always by
    * getFileProperty(String, String).
    */
   public static final File ENSURE_FILE_EXISTS = Strings.ENSURE_FILE_EXISTS;

   public static final File FOLDER_MUST_EXIST = Strings.FOLDER_MUST_EXIST;

   public static final File ENSURE_FOLDER_EXISTS = Strings.ENSURE_FOLDER_EXISTS;

   public static final File PARENT_FOLDER_MUST_EXIST = Strings.PARENT_FOLDER_MUST_EXIST;

   public static final File ENSURE_PARENT_FOLDER_EXISTS = Strings.ENSURE_PARENT_FOLDER_EXISTS;

   public static final Class CLASS_MUST_BE_VALID = Strings.CLASS_MUST_BE_VALID;

   public static final EnumValue ENUM_VALUE_MUST_BE_VALID = Strings.ENUM_VALUE_MUST_BE_VALID;

   public static final Color COLOR_MUST_BE_VALID = Strings.COLOR_MUST_BE_VALID;

   // ////////////////////////////
   // ///////////////// Class Variables

   protected static final String UNDEFINED_SOURCE = "<undefined source>";

   /**
    * This is a fixed serialization id, and changing it makes earlier serialized instances
    * unreadable. The source description and source file are serialized along with the entries.
    */
   protected static final long serialVersionUID = 0L;

   // ////////////////////////////
   // ///////////////// Instance Variables

   protected String _sourceDescription = UNDEFINED_SOURCE;

   /**
    * This stays null until setSourceFile is called, and both load() and store() use it. While
    * null, load() throws FileNotFoundException and store() throws NullPointerException from
    * FileOutputStream.
    */
   protected File _sourceFile;

   // ////////////////////////////
   // ///////////////// Constructors

   public Properties() {
      // The description only labels PropertyException messages.
      this(UNDEFINED_SOURCE);
   }

   /**
    * The description is used for error messages only; it does not locate any file.
    */
   public Properties(String sourceDescription) {
      super();
      _sourceDescription = sourceDescription;
   }

   /**
    * A missing file is not an error here. The table simply starts empty, while other IOExceptions
    * still propagate.
    */
   public Properties(File sourceFile) throws IOException {
      super();
      // setSourceFile leaves _sourceDescription at UNDEFINED_SOURCE, so exceptions from this
      // instance read "Error in <undefined source>" rather than naming the file.
      setSourceFile(sourceFile);
      // FileNotFoundException covers both a null file (thrown by load()) and a path that cannot be
      // opened; both are swallowed.
      try {
         load();
      }
      catch (FileNotFoundException fnfe) {
      }
   }

   public Properties(java.util.Properties properties) {
      this(properties, UNDEFINED_SOURCE);
   }

   /**
    * super(properties) installs the argument as the defaults table rather than copying it.
    * getProperty falls back to it for keys absent here, and later changes to it show through.
    * store() writes only this table's own entries, not the defaults.
    */
   public Properties(java.util.Properties properties, String sourceDescription) {
      super(properties);
      _sourceDescription = sourceDescription;
   }

   // ////////////////////////////
   // ///////////////// Public API

   public void setSourceFile(File sourceFile) {
      _sourceFile = sourceFile;
   }

   public void load() throws FileNotFoundException, IOException {
      if (_sourceFile == null) {
         throw new FileNotFoundException(
               "No source file has been assigned to the Properties table.");
      }
      load(_sourceFile);
   }

   /**
    * Entries are added on top of the current ones, so keys absent from the file keep their present
    * values. java.util.Properties reads the stream as ISO 8859-1, and the stream is closed even
    * when parsing fails.
    */
   public void load(File inFile) throws FileNotFoundException, IOException {
      FileInputStream fileStream = null;
      try {
         fileStream = new FileInputStream(inFile);
         super.load(fileStream);
      }
      finally {
         Streams.close(fileStream);
      }
   }

   /**
    * Merges in the same way as load(File), reading whatever the URL's openStream returns.
    */
   public void load(URL inUrl) throws IOException {
      InputStream urlStream = null;
      try {
         urlStream = inUrl.openStream();
         super.load(urlStream);
      }
      finally {
         Streams.close(urlStream);
      }
   }

   /**
    * With an empty header string, java.util.Properties still writes an empty comment line before
    * its date comment.
    */
   public void store() throws IOException {
      store("");
   }

   public void store(String header) throws IOException {
      store(_sourceFile, header);
   }

   /**
    * The file is truncated rather than appended to. Only this table's own entries are written; the
    * defaults table is not. A null outFile makes FileOutputStream throw NullPointerException.
    */
   public void store(File outFile, String header) throws IOException {
      FileOutputStream outStream = null;
      try {
         outStream = new FileOutputStream(outFile, false);
         super.store(outStream, header);
         outStream.flush();
      }
      finally {
         if (outStream != null) {
            outStream.close();
         }
      }
   }

   // ////////////////////////////
   // ///////////////// String Property Methods

   /**
    * Get the value of a String property as a String.
    *
    * @param key
    * @return the String value
    * @throws PropertyException
    *            if there is no value in the property table with specified key.
    */
   public String getStringProperty(String key) throws PropertyException {
      // getProperty also consults the defaults table, so only a key missing from both counts as
      // missing. An empty value counts as present and is returned as an empty string.
      String stringValue = getProperty(key);
      if (stringValue == null) {
         throw new PropertyException(_sourceDescription, key);
      }
      return stringValue;
   }

   /**
    * Declares no exception; the default is returned only when the key is absent from both tables.
    */
   public String getStringProperty(String key, String defaultValue) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      return stringValue;
   }

   /**
    * A null key or value makes the underlying Hashtable throw NullPointerException.
    */
   public void setStringProperty(String key, String value) {
      setProperty(key, value);
   }

   // ////////////////////////////
   // ///////////////// Boolean Property Methods

   /**
    * Return the property whose key is name as a Boolean.
    *
    * @param key
    * @return the Boolean value
    * @throws PropertyException
    *            if there is no value in the property table with specified key,
    *            or if the found value cannot be parsed as a boolean.
    */
   public Boolean getBooleanProperty(String key) throws PropertyException {
      // Both markers are passed, so a missing key and an unparseable value each end in
      // PropertyException.
      return getBooleanProperty(key, BOOLEAN_PARAM_MUST_EXIST,
            BOOLEAN_MUST_BE_VALID);
   }

   /**
    * Get the value of a boolean property as a Boolean.
    *
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value cannot be parsed as a
    *           boolean.
    * @return the Boolean value
    * @throws PropertyException
    *            if a value in the table cannot be parsed as a boolean.
    */
   public Boolean getBooleanProperty(String key, Boolean defaultIfMissing,
         Boolean defaultIfInvalid) throws PropertyException {
      // Every boxed three-argument getter follows this pattern. A missing key throws only for the
      // type's marker, and any other defaultIfMissing (null included) is returned without parsing.
      // A present value, even an empty one, goes to the default-first Strings overload.
      String stringValue = getProperty(key);
      if (stringValue == null) {
         if (defaultIfMissing == BOOLEAN_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         // The argument order selects the Strings overload that can throw ParseValueException. The
         // value-first overload used by the two-argument getter declares no exception.
         return Strings.parseBoolean(defaultIfInvalid, stringValue);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a boolean property as a Boolean.
    *
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value cannot be parsed as a
    *           boolean.
    * @return the Boolean value
    */
   public Boolean getBooleanProperty(String key, Boolean defaultValue) {
      // Declares no exception, because the value-first Strings overload is used; both a missing
      // and an invalid value give defaultValue.
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      return Strings.parseBoolean(stringValue, defaultValue);
   }

   /**
    * Get the value of a boolean property as a boolean.
    *
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value cannot be parsed as a
    *           boolean.
    * @return the boolean value
    */
   public boolean getBooleanProperty(String key, boolean defaultValue) {
      // Two primitive arguments select the primitive three-argument overload below, not the
      // Boolean one. No marker applies, and a missing key never throws.
      return getBooleanProperty(key, defaultValue, defaultValue);
   }

   /**
    * Get the value of a boolean property as a boolean.
    *
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value cannot be parsed as a
    *           boolean.
    * @return the boolean value
    */
   public boolean getBooleanProperty(String key, boolean defaultIfMissing,
         boolean defaultIfInvalid) {
      // A primitive default can never be an identity marker, so this overload has no way to demand
      // that the key exists.
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultIfMissing;
      }
      return Strings.parseBoolean(stringValue, defaultIfInvalid);
   }

   /**
    * A null Boolean throws NullPointerException on unboxing.
    */
   public void setBooleanProperty(String key, Boolean value) {
      setBooleanProperty(key, value.booleanValue());
   }

   /**
    * Writes the literal words true and false.
    */
   public void setBooleanProperty(String key, boolean value) {
      if (value) {
         setProperty(key, "true");
      }
      else {
         setProperty(key, "false");
      }
   }

   // ////////////////////////////
   // ///////////////// Long Property Methods

   /**
    * Return the property whose key is name as a Long.
    *
    * @param key
    * @return the Long value
    * @throws PropertyException
    *            if there is no value in the property table with specified key,
    *            or if the found value cannot be parsed as a Long.
    */
   public Long getLongProperty(String key) throws PropertyException {
      // Both markers are passed, so a missing key or an unparseable value throws.
      return getLongProperty(key, LONG_PARAM_MUST_EXIST, LONG_MUST_BE_VALID);
   }

   /**
    * Get the value of a Long property as a Long.
    *
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value cannot be parsed as a
    *           Long.
    * @return the Long value
    * @throws PropertyException
    *            if a value in the table cannot be parsed as a Long.
    */
   public Long getLongProperty(String key, Long defaultIfMissing,
         Long defaultIfInvalid) throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         // Only the LONG_PARAM_MUST_EXIST instance itself triggers this branch; any other Long,
         // null included, is returned.
         if (defaultIfMissing == LONG_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         return Strings.parseLong(defaultIfInvalid, stringValue);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a Long property as a Long.
    *
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value cannot be parsed as a
    *           Long.
    * @return the Long value
    */
   public Long getLongProperty(String key, Long defaultValue) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      // Value-first overload; declares no exception.
      return Strings.parseLong(stringValue, defaultValue);
   }

   /**
    * Get the value of a Long property as a long.
    *
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value cannot be parsed as a
    *           long.
    * @return the long value
    */
   public long getLongProperty(String key, long defaultValue) {
      // Both arguments are primitive, so this resolves to the primitive overload below and never
      // demands the key.
      return getLongProperty(key, defaultValue, defaultValue);
   }

   /**
    * Get the value of a long property as a long.
    *
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value cannot be parsed as a long.
    * @return the long value
    */
   public long getLongProperty(String key, long defaultIfMissing,
         long defaultIfInvalid) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultIfMissing;
      }
      return Strings.parseLong(stringValue, defaultIfInvalid);
   }

   /**
    * A null Long throws NullPointerException. A value such as -5 is stored as "-5".
    */
   public void setLongProperty(String key, Long value) {
      setProperty(key, value.toString());
   }

   /**
    * String.valueOf gives plain decimal, for example Long.MIN_VALUE becomes -9223372036854775808.
    */
   public void setLongProperty(String key, long value) {
      setProperty(key, String.valueOf(value));
   }

   // ////////////////////////////
   // ///////////////// Double Property Methods

   /**
    * Return the property whose key is name as a Double.
    *
    * @param key
    * @return the Double value
    * @throws PropertyException
    *            if there is no value in the property table with specified key,
    *            or if the found value cannot be parsed as a Double.
    */
   public Double getDoubleProperty(String key) throws PropertyException {
      // Both markers are passed, so a missing key or an unparseable value throws.
      return getDoubleProperty(key, DOUBLE_PARAM_MUST_EXIST,
            DOUBLE_MUST_BE_VALID);
   }

   /**
    * Get the value of a Double property as a Double.
    *
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value cannot be parsed as a
    *           Double.
    * @return the Double value
    * @throws PropertyException
    *            if a value in the table cannot be parsed as a Double.
    */
   public Double getDoubleProperty(String key, Double defaultIfMissing,
         Double defaultIfInvalid) throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         // Only the DOUBLE_PARAM_MUST_EXIST instance itself throws for a missing key.
         if (defaultIfMissing == DOUBLE_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         return Strings.parseDouble(defaultIfInvalid, stringValue);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a Double property as a Double.
    *
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value cannot be parsed as a
    *           Double.
    * @return the Double value
    */
   public Double getDoubleProperty(String key, Double defaultValue) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      return Strings.parseDouble(stringValue, defaultValue);
   }

   /**
    * Get the value of a Double property as a double.
    *
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value cannot be parsed as a
    *           double.
    * @return the double value
    */
   public double getDoubleProperty(String key, double defaultValue) {
      // Primitive arguments select the primitive overload below, which cannot demand the key.
      return getDoubleProperty(key, defaultValue, defaultValue);
   }

   /**
    * Get the value of a double property as a double.
    *
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value cannot be parsed as a
    *           double.
    * @return the double value
    */
   public double getDoubleProperty(String key, double defaultIfMissing,
         double defaultIfInvalid) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultIfMissing;
      }
      return Strings.parseDouble(stringValue, defaultIfInvalid);
   }

   public void setDoubleProperty(String key, Double value) {
      // A null Double throws NullPointerException.
      setProperty(key, value.toString());
   }

   public void setDoubleProperty(String key, double value) {
      // String.valueOf(double) can produce exponent or word forms. For example, 1e10 becomes
      // 1.0E10, 0.1 + 0.2 becomes 0.30000000000000004, and NaN and infinities become NaN and
      // Infinity.
      setProperty(key, String.valueOf(value));
   }

   // ////////////////////////////
   // ///////////////// File Property Methods

   /**
    * Get the value of a file property as a File - the value is assumed to be in
    * the form of an absolute file path.
    *
    * @param key
    * @return the File
    * @throws PropertyException
    *            If there is no value in the property table with specified key,
    *            or if the parsed filename is invalid or does not exist.
    */
   public File getFileProperty(String key) throws PropertyException {
      // Both a missing key and a value that FILE_MUST_EXIST rejects end in PropertyException.
      return getFileProperty(key, FILE_PARAM_MUST_EXIST, FILE_MUST_EXIST);
   }

   /**
    * Get the value of a file property as a File - the value is assumed to be in
    * the form of an absolute file path.
    *
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value could not be parsed
    *           into a File object.
    * @return the File value
    * @throws PropertyException
    *            If the parsed filename is invalid or does not exist, and as
    *            such would result in a null value being returned.
    */
   public File getFileProperty(String key, File defaultIfMissing,
         File defaultIfInvalid) throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         // Only FILE_PARAM_MUST_EXIST is checked here; the folder marker is an ordinary default
         // for this getter.
         if (defaultIfMissing == FILE_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         return Strings.parseFile(defaultIfInvalid, stringValue);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a file property as a File - the value is assumed to be in
    * the form of an absolute file path.
    *
    * @param key
    * @param defaultIfMissing
    *           the path to parse if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found (or default) path could not be
    *           parsed into a File object.
    * @return the File value
    * @throws PropertyException
    *            If the parsed filename is invalid or does not exist, and as
    *            such would result in a null value being returned.
    */
   public File getFileProperty(String key, String defaultIfMissing,
         File defaultIfInvalid) throws PropertyException {
      // Unlike the File-default overload, a missing key is never an error here. The default path
      // is parsed and validated exactly like a stored value, and an exception message then shows
      // that default path as the value. A null defaultIfMissing reaches the parser as is.
      String stringValue = getProperty(key);
      if (stringValue == null) {
         stringValue = defaultIfMissing;
      }
      try {
         return Strings.parseFile(defaultIfInvalid, stringValue);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a file property as a File - the value is assumed to be in
    * the form of an absolute file path.
    *
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value could not be parsed
    *           into a File object.
    * @return the File value
    */
   public File getFileProperty(String key, File defaultValue) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      // Value-first argument order; declares no exception.
      return Strings.parseFile(stringValue, defaultValue);
   }

   /**
    * Get the value of a file property as a File - the value is assumed to be in
    * the form of an absolute file path. The file is parsed with
    * ENSURE_FILE_EXISTS.
    *
    * @param key
    * @param defaultPath
    *           the path to parse if there is no value in the property table
    *           with specified key.
    * @return a File value
    */
   public File getFileProperty(String key, String defaultPath) {
      // A literal null as the second argument does not compile, because it matches both this and
      // the File overload; a cast picks one. Both a stored path and the default path are parsed
      // with ENSURE_FILE_EXISTS.
      String stringValue = getProperty(key);
      if (stringValue == null) {
         stringValue = defaultPath;
      }
      return Strings.parseFile(stringValue, ENSURE_FILE_EXISTS);
   }

   /**
    * Get the value of a file property as a File - the value is assumed to be in
    * the form of a relative path, and is evaluated relative to a given base
    * folder.
    *
    * @param baseFolder
    *           the root folder for evaluating the file path and determining it's
    *           absolute path.
    * @param key
    * @return the File
    * @throws PropertyException
    *            If there is no value in the property table with specified key,
    *            or if the parsed filename is invalid or does not exist.
    */
   public File getFileProperty(File baseFolder, String key)
         throws PropertyException {
      // Both markers are passed, so a missing key or a rejected path throws.
      return getFileProperty(baseFolder, key, FILE_PARAM_MUST_EXIST,
            FILE_MUST_EXIST);
   }

   /**
    * Get the value of a file property as a File - the value is assumed to be in
    * the form of a relative file path.
    *
    * @param baseFolder
    *           the root folder for evaluating the file path and determining it's
    *           absolute path.
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value could not be parsed
    *           into a File object.
    * @return the File value
    * @throws PropertyException
    *            If the parsed filename is invalid or does not exist, and as
    *            such would result in a null value being returned.
    */
   public File getFileProperty(File baseFolder, String key,
         File defaultIfMissing, File defaultIfInvalid) throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         if (defaultIfMissing == FILE_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         // The throwing overload takes the base folder last, while the value-first one below takes
         // it second. The argument order decides which Strings method runs.
         return Strings.parseFile(defaultIfInvalid, stringValue, baseFolder);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a file property as a File - the value is assumed to be in
    * the form of a relative file path.
    *
    * @param baseFolder
    *           the root folder for evaluating the file path and determining it's
    *           absolute path.
    * @param key
    * @param defaultIfMissing
    *           the path to parse if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found (or default) path could not be
    *           parsed into a File object.
    * @return the File value
    * @throws PropertyException
    *            If the parsed filename is invalid or does not exist, and as
    *            such would result in a null value being returned.
    */
   public File getFileProperty(File baseFolder, String key,
         String defaultIfMissing, File defaultIfInvalid)
         throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         // A default path is resolved against baseFolder in the same way as a stored one.
         stringValue = defaultIfMissing;
      }
      try {
         return Strings.parseFile(defaultIfInvalid, stringValue, baseFolder);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a file property as a File - the value is assumed to be in
    * the form of a relative file path.
    *
    * @param baseFolder
    *           the root folder for evaluating the file path and determining it's
    *           absolute path.
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value could not be parsed
    *           into a File object.
    * @return the File value
    */
   public File getFileProperty(File baseFolder, String key, File defaultValue) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      return Strings.parseFile(stringValue, baseFolder, defaultValue);
   }

   /**
    * getPath stores the path as given, so a relative File stays relative. Reading it back resolves
    * differently depending on whether a baseFolder getter is used. A null File throws
    * NullPointerException.
    */
   public void setFileProperty(String key, File value) {
      setProperty(key, value.getPath());
   }

   // ////////////////////////////
   // ///////////////// Folder Property Methods

   /**
    * Get the value of a folder property as a File - the value is assumed to be
    * in the form of an absolute file path.
    *
    * @param key
    * @return the File value
    * @throws PropertyException
    *            if there is no value in the property table with specified key,
    *            or if the found value could not be parsed into a folder File
    *            object.
    */
   public File getFolderProperty(String key) throws PropertyException {
      // Both markers are passed, so a missing key or a rejected folder throws.
      return getFolderProperty(key, FOLDER_PARAM_MUST_EXIST, FOLDER_MUST_EXIST);
   }

   /**
    * Get the value of a folder property as a File - the value is assumed to be
    * in the form of an absolute file path.
    *
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value could not be parsed
    *           into a folder File object.
    * @return the File value
    * @throws PropertyException
    *            if there is no value in the property table with specified key.
    */
   public File getFolderProperty(String key, File defaultIfMissing,
         File defaultIfInvalid) throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         // Only FOLDER_PARAM_MUST_EXIST is checked; the file marker is an ordinary default for
         // this getter.
         if (defaultIfMissing == FOLDER_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         return Strings.parseFolder(defaultIfInvalid, stringValue);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a folder property as a File - the value is assumed to be
    * in the form of an absolute file path.
    *
    * @param key
    * @param defaultIfMissing
    *           the path to parse if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found (or default) path could not be
    *           parsed into a folder File object.
    * @return the File value
    * @throws PropertyException
    *            if the path could not be parsed into a folder.
    */
   public File getFolderProperty(String key, String defaultIfMissing,
         File defaultIfInvalid) throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         // The default path goes through the same folder validation as a stored value, so a
         // missing key alone never throws here.
         stringValue = defaultIfMissing;
      }
      try {
         return Strings.parseFolder(defaultIfInvalid, stringValue);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a folder property as a File - the value is assumed to be
    * in the form of an absolute file path.
    *
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value could not be parsed
    *           into a folder File object.
    * @return the File value
    */
   public File getFolderProperty(String key, File defaultValue) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      return Strings.parseFolder(stringValue, defaultValue);
   }

   /**
    * Get the value of a folder property as a File - the value is assumed to be
    * in the form of a relative folder path.
    *
    * @param baseFolder
    *           the root folder for evaluating the folder path and determining
    *           it's absolute path.
    * @param key
    * @return the File value
    * @throws PropertyException
    *            if there is no value in the property table with specified key.
    *
    */
   public File getFolderProperty(File baseFolder, String key)
         throws PropertyException {
      // Both markers are passed, so a missing key or a rejected folder throws.
      return getFolderProperty(baseFolder, key, FOLDER_PARAM_MUST_EXIST,
            FOLDER_MUST_EXIST);
   }

   /**
    * Get the value of a folder property as a File - the value is assumed to be
    * in the form of a relative folder path.
    *
    * @param baseFolder
    *           the root folder for evaluating the folder path and determining
    *           it's absolute path.
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value could not be parsed
    *           into a folder File object.
    * @return the File value
    * @throws PropertyException
    *            if there is no value in the property table with specified key.
    */
   public File getFolderProperty(File baseFolder, String key,
         File defaultIfMissing, File defaultIfInvalid) throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         if (defaultIfMissing == FOLDER_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         // Throwing overload with the base folder last; the value-first form below takes it
         // second.
         return Strings.parseFolder(defaultIfInvalid, stringValue, baseFolder);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a folder property as a File - the value is assumed to be
    * in the form of a relative folder path.
    *
    * @param baseFolder
    *           the root folder for evaluating the folder path and determining
    *           it's absolute path.
    * @param key
    * @param defaultIfMissing
    *           the path to parse if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found (or default) path could not be
    *           parsed into a folder File object.
    * @return the File value
    * @throws PropertyException
    *            if the path could not be parsed into a folder.
    */
   public File getFolderProperty(File baseFolder, String key,
         String defaultIfMissing, File defaultIfInvalid) throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         // The default path is resolved against baseFolder exactly like a stored one.
         stringValue = defaultIfMissing;
      }
      try {
         return Strings.parseFolder(defaultIfInvalid, stringValue, baseFolder);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a folder property as a File - the value is assumed to
    * be in the form of a relative folder path.
    *
    * @param baseFolder
    *           the root folder for evaluating the folder path and determining
    *           it's absolute path.
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value could not be parsed
    *           into a folder File object.
    * @return the File value
    */
   public File getFolderProperty(File baseFolder, String key, File defaultValue) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      return Strings.parseFolder(stringValue, baseFolder, defaultValue);
   }

   /**
    * As with files, the path is stored as given. A null File throws NullPointerException.
    */
   public void setFolderProperty(String key, File value) {
      setProperty(key, value.getPath());
   }

   // ////////////////////////////
   // ///////////////// Class Property Methods

   /**
    * Get the value of a class property as a Class.
    *
    * @param key
    * @return the Class value
    * @throws PropertyException
    *            if there is no value in the property table with specified key,
    *            or if the found value could not be parsed into a class.
    */
   public Class getClassProperty(String key) throws PropertyException {
      // Both markers are passed, so a missing key or an unresolvable name throws.
      return getClassProperty(key, CLASS_PARAM_MUST_EXIST, CLASS_MUST_BE_VALID);
   }

   /**
    * Get the value of a class property as a Class.
    *
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value could not be parsed as
    *           a class.
    * @return the Class value
    * @throws PropertyException
    *            if there is no value in the property table with specified key,
    *            or if the found value could not be parsed into a class.
    */
   public Class getClassProperty(String key, Class defaultIfMissing,
         Class defaultIfInvalid) throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         if (defaultIfMissing == CLASS_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         return Strings.parseClass(defaultIfInvalid, stringValue);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a class property as a Class.
    *
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value could not be parsed as
    *           a class.
    * @return the Class value
    */
   public Class getClassProperty(String key, Class defaultValue) {
      // A literal null as the second argument does not compile, because it matches this and the
      // String overload below.
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      return Strings.parseClass(stringValue, defaultValue);
   }

   /**
    * Get the value of a class property as a Class - the value is assumed to be
    * in the form of a package-relative class name.
    *
    * @param key
    * @param basePackage
    *           the package to examine for a suitable Class declaration with a
    *           name that matches the class name in the property table.
    * @return the Class value
    * @throws PropertyException
    *            if there is no value in the property table with specified key.
    *
    */
   public Class getClassProperty(String key, String basePackage)
         throws PropertyException {
      // basePackage is handed to Strings.parseClass, which decides how it combines with the stored
      // name.
      return getClassProperty(key, basePackage, CLASS_PARAM_MUST_EXIST,
            CLASS_MUST_BE_VALID);
   }

   /**
    * Get the value of a class property as a Class - the value is assumed to
    * match one of the declared classes in the given basePackage.
    *
    * @param key
    * @param basePackage
    *           the package to examine for a Class declaration that matches the
    *           name found in the property table.
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value could not be parsed as
    *           a class.
    * @return the Class value
    * @throws PropertyException
    *            if there is no value in the property table with specified key.
    */
   public Class getClassProperty(String key, String basePackage,
         Class defaultIfMissing, Class defaultIfInvalid)
         throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         if (defaultIfMissing == CLASS_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         // Throwing overload, with the invalid default first and the package last.
         return Strings.parseClass(defaultIfInvalid, stringValue, basePackage);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a class property as a Class - the value is assumed to
    * match one of the declared classes in the given basePackage.
    *
    * @param key
    * @param basePackage
    *           the package to examine for a Class declaration that matches the
    *           name found in the property table.
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value could not be parsed as
    *           a class.
    * @return the Class value
    */
   public Class getClassProperty(String key, String basePackage,
         Class defaultValue) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      // Value-first overload with the package in the middle; declares no exception.
      return Strings.parseClass(stringValue, basePackage, defaultValue);
   }

   public void setClassProperty(String key, Class value) {
      // getName gives the binary name, which uses $ for nested classes, for example
      // java.util.Map$Entry.
      setProperty(key, value.getName());
   }

   // ////////////////////////////
   // ///////////////// EnumValue Property Methods

   /**
    * Get the value of an EnumValue property as an EnumValue.
    *
    * @param key
    * @param enumeration
    *           the Enumeration of constant values likely to be represented by
    *           the property value.
    * @return the EnumValue
    * @throws PropertyException
    *            if there is no value in the property table with specified key.
    *
    */
   public EnumValue getEnumProperty(String key, Enumeration enumeration)
         throws PropertyException {
      // Both markers are passed, so a missing key or a value outside the enumeration throws.
      return getEnumProperty(key, enumeration, ENUM_PARAM_MUST_EXIST,
            ENUM_VALUE_MUST_BE_VALID);
   }

   /**
    * Get the value of an EnumValue property as an EnumValue.
    *
    * @param key
    * @param enumeration
    *           the Enumeration of constant values likely to be represented by
    *           the property value.
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the found value could not be parsed as
    *           a constant of the given enumeration type.
    * @return the EnumValue
    * @throws PropertyException
    *            if there is no value in the property table with specified key.
    */
   public EnumValue getEnumProperty(String key, Enumeration enumeration,
         EnumValue defaultIfMissing, EnumValue defaultIfInvalid)
         throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         if (defaultIfMissing == ENUM_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         // The enumeration constrains which names are accepted; matching is done inside
         // Strings.parseEnumValue.
         return Strings.parseEnumValue(defaultIfInvalid, stringValue,
               enumeration);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of an EnumValue property as an EnumValue.
    *
    * @param key
    * @param enumeration
    *           the Enumeration of constant values likely to be represented by
    *           the property value.
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the found value could not be parsed as
    *           a constant of the given enumeration type.
    * @return the EnumValue
    */
   public EnumValue getEnumProperty(String key, Enumeration enumeration,
         EnumValue defaultValue) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      return Strings.parseEnumValue(stringValue, enumeration, defaultValue);
   }

   public void setEnumProperty(String key, EnumValue value) {
      // Stores toString(). Reading it back needs Strings.parseEnumValue to accept that text for
      // the same enumeration. A null value throws NullPointerException.
      setProperty(key, value.toString());
   }

   // ////////////////////////////
   // ///////////////// Color Property Methods

   /**
    * Get the value of a color property as a Color.
    *
    * @param key
    * @return the Color value
    * @throws PropertyException
    *            if there is no value in the property table with specified key.
    */
   public Color getColorProperty(String key) throws PropertyException {
      // Both markers are passed, so a missing key or an unparseable color throws.
      return getColorProperty(key, COLOR_PARAM_MUST_EXIST, COLOR_MUST_BE_VALID);
   }

   /**
    * Get the value of a Color property as a Color.
    *
    * @param key
    * @param defaultIfMissing
    *           the default value if there is no value in the property table
    *           with specified key.
    * @param defaultIfInvalid
    *           the default value if the value found in the table cannot be
    *           parsed as a valid color.
    * @return the Color value
    * @throws PropertyException
    *            if there is no value in the property table with specified key.
    */
   public Color getColorProperty(String key, Color defaultIfMissing,
         Color defaultIfInvalid) throws PropertyException {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         if (defaultIfMissing == COLOR_PARAM_MUST_EXIST) {
            throw new PropertyException(_sourceDescription, key);
         }
         return defaultIfMissing;
      }
      try {
         return Strings.parseColor(defaultIfInvalid, stringValue);
      }
      catch (ParseValueException pve) {
         throw new PropertyException(_sourceDescription, key, stringValue, pve);
      }
   }

   /**
    * Get the value of a Color property as a Color.
    *
    * @param key
    * @param defaultValue
    *           the default value if there is no value in the property table
    *           with specified key, or if the value found in the table cannot be
    *           parsed as a valid color.
    * @return the Color value
    */
   public Color getColorProperty(String key, Color defaultValue) {
      String stringValue = getProperty(key);
      if (stringValue == null) {
         return defaultValue;
      }
      return Strings.parseColor(stringValue, defaultValue);
   }

   public void setColorProperty(String key, Color value) {
      // The text form comes from Strings.serializeColor, and the getters hand it back to
      // Strings.parseColor.
      setProperty(key, Strings.serializeColor(value));
   }

   /** This class exists only to be a place-holder reference */
   private static class ClassParamMustExist {
   }

   /** This class exists only to be a place-holder reference */
   private static class EnumParamMustExist extends EnumValue {

      private static final long serialVersionUID = 1l;

      /**
       * An Enumeration owned by the marker alone, so no caller's constant belongs to it.
       */
      public static final Enumeration ENUMERATION = new Enumeration();

      /**
       * The constructor is on a private class, and ENUM_PARAM_MUST_EXIST is the only instance
       * created here.
       */
      protected EnumParamMustExist() {
      }

      @Override
      public Enumeration getEnumeration() {
         return ENUMERATION;
      }
   }

}
