/*
 * Describes a property lookup that failed, keeping the source description, the key and the
 * offending value for callers to read back through the getters. The four-argument constructor
 * covers a value that failed to parse: it puts the parser's message in its own text and chains the
 * ParseValueException as the cause. The two-argument constructor covers an undefined key and
 * stores MISSING_VALUE as the value.
 */
package net.quavavia.util;

import net.quavavia.util.text.ParseValueException;

/**
 * Exception thrown when a property is not defined in a property table, or its
 * value cannot be parsed.
 * 
 */
public class PropertyException extends Exception {

   /**
    * Marker stored as the value when the key was absent.
    */
   public static final String MISSING_VALUE = "<null value>";

   protected String _propertySource;

   protected String _propertyKey;

   protected String _propertyValue;

   public PropertyException(String propertySource, String propertyKey,
         String propertyValue, ParseValueException parseException) {
      // parseException must not be null, because its message is read here.
      super("Error in " + propertySource + ". Property: " + propertyKey
            + "; value: " + propertyValue + ". " + parseException.getMessage(),
            parseException);
      _propertySource = propertySource;
      _propertyKey = propertyKey;
      _propertyValue = propertyValue;
   }

   public PropertyException(String propertySource, String propertyKey) {
      super("Error in " + propertySource + ". Property: " + propertyKey
            + " was not defined.");
      _propertySource = propertySource;
      _propertyKey = propertyKey;
      _propertyValue = MISSING_VALUE;
   }

   public String getPropertySource() {
      return _propertySource;
   }

   public String getPropertyKey() {
      return _propertyKey;
   }

   public String getPropertyValue() {
      return _propertyValue;
   }
}
