package net.quavavia.util;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Provides a base class for java style enumeration objects.
 */
public abstract class EnumValue<T extends EnumValue> implements Serializable
{
  /** The index value of the enumeration. */
  protected int _index;

  /** The textual String value of the enumeration. */
  protected String _textValue;

  /** Whether the textual String value is case-sensitive. */
  protected boolean _isCaseSensitive;

  /**
   * The index value to assign to the enumeration if it does not belong to an
   * {@link Enumeration}.
   *
   * @see #_index
   */
  protected static final int UNDEFINED_INDEX = -1;

  /**
   * The name of the class field which should provide a static reference to an
   * {@link Enumeration} object unique to all members of the enumeration.
   */
  protected static final String ENUMERATION_FIELD_NAME = "ENUMERATION";

  /**
   * Creates an instance of the class with the specified <code>textValue</code>
   * as its text value.
   * <p>
   * Note: The enumeration is automatically added to the {@link Enumeration}
   * returned by {@link #getEnumeration()}. Therefore, any class extending this
   * class should create a static field of type {@link Enumeration} called
   * ENUMERATION and an appropriate getEnumeration() method:
   * <br><br><pre>
   * public static Enumeration[ExtendingEnumerationClass]
   *   ENUMERATION = new Enumeration[ExtendingEnumerationClass]();
   *
   * public Enumeration[ExtendingEnumerationClass] getEnumeration()
   * {
   *   return ENUMERATION;
   * }</pre>
   *
   * @param textValue     The text value assigned to the enumeration.
   * @param caseSensitive Whether {@link #equals(Object)} and
   *                      {@link #hashCode()} use case-sensitive comparisons for
   *                      a textual object parameter.
   *
   * @exception ClassCastException If this class is not extended correctly.
   *
   * @see Enumeration#Enumeration()
   */
  protected EnumValue(String textValue, boolean caseSensitive)
  {
    _textValue = textValue;
    _isCaseSensitive = caseSensitive;

    // Determine the enumeration index.
    _index = UNDEFINED_INDEX;

    // Registration runs inside this constructor, before the subclass constructor body, so the
    // subclass's ENUMERATION must already be initialised, i.e. declared above its constant values;
    // a null result from getEnumeration throws a NullPointerException that is not caught here.
    try
    {
      // The index comes from the base enumeration, so in an extended enumeration it continues
      // after the super enumeration's values.
      _index = ((Enumeration) getEnumeration()).addValue(this);
    }
    catch(ClassCastException e)
    {
      // Only the original message is kept; the original exception is not attached as the cause.
      throw new ClassCastException("Sub-class of EnumValue did not extend "
        + "EnumValue correctly. " + e.getMessage());
    }
  }

  /**
   * Creates an instance of the class with the specified <code>textValue</code>
   * as the text value.
   * <p>
   * Note: The enumeration is automatically added to the {@link Enumeration}
   * returned by {@link #getEnumeration()}. Therefore, any class extending this
   * class should create a static field of type {@link Enumeration} called
   * ENUMERATION and an appropriate getEnumeration() method:
   * <br><br><pre>
   * public static Enumeration[ExtendingEnumerationClass]
   *   ENUMERATION = new Enumeration[ExtendingEnumerationClass]();
   *
   * public Enumeration[ExtendingEnumerationClass] getEnumeration()
   * {
   *   return ENUMERATION;
   * }</pre>
   *
   * @param textValue The text value assigned to the enumeration.
   *
   * @see Enumeration#Enumeration()
   */
  protected EnumValue(String textValue)
  {
    this(textValue, false);
  }

  /**
   * Creates an instance of the class with a default text value
   * <code>null</code>.
   * <p>
   * NOTE: The enumeration is automatically added to the {@link Enumeration}
   * returned by {@link #getEnumeration()}. Therefore, any class extending this
   * class should create a static field of type {@link Enumeration} called
   * ENUMERATION and an appropriate getEnumeration() method:
   * <br><br><pre>
   * public static Enumeration[ExtendingEnumerationClass]
   *   ENUMERATION = new Enumeration[ExtendingEnumerationClass]();
   *
   * public Enumeration[ExtendingEnumerationClass] getEnumeration()
   * {
   *   return ENUMERATION;
   * }</pre>
   *
   * @see Enumeration#Enumeration()
   * @see #EnumValue(String)
   */
  protected EnumValue()
  {
    this(null, false);
  }

  /**
   * Returns an {@link Enumeration} with all appropriate values, typically by
   * returning the static final ENUMERATION field in the class.
   * <br><br><pre>
   * public static Enumeration[ExtendingEnumerationClass]
   *   ENUMERATION = new Enumeration[ExtendingEnumerationClass]();
   *
   * public Enumeration[ExtendingEnumerationClass] getEnumeration()
   * {
   *   return ENUMERATION;
   * }</pre>
   *
   * @return An enumeration containing all current defined values.
   */
  public abstract Enumeration<T> getEnumeration();

  /**
   * Gets the index value of this enumeration.
   *
   * @return The index value.
   *
   * @see #_index
   */
  public int getIndex()
  {
    return _index;
  }

  /**
   * Gets the index value of this enumeration.
   * <p>
   * <em>Note: This method is defined simply as an alias for #getIndex() to
   * match a similar method call in the {@link Enum} class.</em>
   *
   * @return The index value.
   *
   * @see #_index
   * @see #getIndex()
   */
  public int ordinal()
  {
    return _index;
  }

  /**
   * Gets the text value from which the enumeration was instantiated.
   *
   * @return The textual value.
   *
   * @see #_textValue
   */
  public String getTextValue()
  {
    return _textValue;
  }

  /**
   * Gets the text value from which the enumeration was instantiated.
   * <p>
   * <em>Note: This method is defined simply as an alias for
   * #getTextValue() to match a similar method call in the {@link Enum}
   * class.</em>
   *
   * @return The textual value.
   *
   * @see #_textValue
   * @see #getTextValue()
   */
  public String name()
  {
    return _textValue;
  }

  /**
   * Compares the index value of the specified <code>e</code>
   * {@link EnumValue} with the index of this instance.
   *
   * @param e The EnumValue to compare to this instance.
   *
   * @return The difference in enumeration indexes, i.e.
   *         <code>{@link #_index} - e._index</code>.
   *
   * @see #_index
   */
  @SuppressWarnings("unchecked")
  public int compareTo(T e)
  {
    // Indexes are list positions or -1, so the subtraction cannot overflow; e.g. index 2 against
    // index 5 gives -3.
    return _index - e._index;
  }

  /**
   * Retrieves the enumeration constant with the specified name of the
   * specified enum type.
   *
   * @param enumType The type of the enum from which to return a constant.
   * @param name     The textual String of the name of the constant to return.
   *
   * @return The enumeration value with the specified name.
   *
   * @exception IllegalArgumentException  If the specified enum type has no
   *                                      constant with the specified name, or
   *                                      the specified class object does not
   *                                      represent an enum type.
   * @exception NullPointerException      If the specified enum type is null
   *                                      (i.e. {@code enumType == null}); a
   *                                      null name matches no constant.
   */
  @SuppressWarnings("unchecked")
  public static EnumValue<?> valueOf(Class<? extends EnumValue> enumType, String
    name) throws IllegalArgumentException, NullPointerException
  {
    try
    {
      // getField finds only public fields, including inherited ones; a null enumType throws a
      // NullPointerException that is not converted.
      Field enumerationField = enumType.getField(ENUMERATION_FIELD_NAME);

      if(!Modifier.isStatic(enumerationField.getModifiers()))
      {
        throw new NoSuchFieldException("The field exists but is not static.");
      }

      // A null target is accepted here because the field was checked to be static.
      Object uncastEnumeration = enumerationField.get(null);

      if (uncastEnumeration instanceof Enumeration)
      {
        Enumeration enumeration = (Enumeration) uncastEnumeration;
        // Matches by text or by decimal index string; a null name matches no value.
        return enumeration.valueOf(name);
      }
      else
      {
        throw new NoSuchFieldException("The field exists but is not a " +
          "net.quavavia.util.Enumeration.");
      }
    }
    catch(NoSuchFieldException e)
    {
      // Also catches the two NoSuchFieldExceptions thrown above, so their specific messages are
      // replaced by this one.
      throw new IllegalArgumentException("Class " + enumType.getName() + " is " +
        "not an enumeration. It does not declare a static Enumeration field " +
        "called " + ENUMERATION_FIELD_NAME + ".");
    }
    catch(IllegalAccessException e)
    {
      throw new IllegalArgumentException("Cannot access " +
        ENUMERATION_FIELD_NAME + " field in the class " + enumType.getName() +
        ".");
    }
  }

  //////////////////////////////////////////////////////////////////////////////
  // Override Object methods.

  /**
   * Returns the text value of the enumeration, or if {@link #_textValue} is
   * <code>null</code> the enumeration index value.
   *
   * @return The text value.
   *
   * @see #_textValue
   * @see #_index
   */
  public String toString()
  {
    // A value with null text prints its index, e.g. "3".
    return (_textValue != null) ? _textValue : String.valueOf(_index);
  }

  /**
   * Returns a hash code value for this object, which is the hash code of
   * {@link #toString()} in order to be consistent with {@link #equals(Object)}.
   *
   * @return The hashcode of {@link #toString()}.
   *
   * @see #equals(Object)
   */
  public int hashCode()
  {
    // Create the string to convert to a hashcode value.
    String hashText;

    if (_isCaseSensitive)
    {
      hashText = toString();
    }
    else
    {
      // Lowercasing lets "Red" and "RED" hash alike for a case-insensitive value.
      hashText = toString().toLowerCase();
    }

    // Return the hashcode of that string.
    return hashText.hashCode();
  }

  /**
   * Determines whether the specified <code>obj</code> object is equal to this
   * object. If <code>obj</code> is an instance of an EnumValue then a valid
   * comparison is assumed if and only if it is the same object to which this
   * is compared.
   *
   * @param obj the object with which to compare this EnumValue.
   *
   * @return <code>true</code> if this object is equal to the <code>obj</code>
   *         argument; <code>false</code> otherwise.
   */
  public boolean equals(Object obj)
  {
    // If the object is an EnumValue then the only valid comparison is to the
    // exact enumeration value.
    if (obj instanceof EnumValue)
    {
      // Another EnumValue is equal only if it is this very object, even when its text and index
      // match.
      return (obj == this);
    }

    // No value equals null.
    if (obj == null)
    {
      return false;
    }

    // Get the object as a String.
    String objString = obj.toString();

    // Compare this to the String value of the original text enumeration value.
    if (_textValue != null)
    {
      // Text comparison follows the case flag; a null text skips straight to the index match.
      if (_isCaseSensitive)
      {
        if (objString.equals(_textValue))
        {
          return true;
        }
      }
      else
      {
        if (objString.equalsIgnoreCase(_textValue))
        {
          return true;
        }
      }
    }

    // Compare this to the String value of the original index enumeration
    // value.
    if (_index != UNDEFINED_INDEX)
    {
      // Any object whose toString gives the decimal index matches, so index 2 equals both "2" and
      // Integer 2.
      String indexString = Integer.toString(_index);

      if (objString.equals(indexString))
      {
        return true;
      }
    }

    return false;
  }
}
