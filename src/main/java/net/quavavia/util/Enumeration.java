package net.quavavia.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Simulates a java type enumeration.
 */
public class Enumeration<V extends EnumValue>
{
  /**
   * Used to indicate that this Enumeration has no super Enumeration, i.e. it
   * is the base enumeration.
   */
  protected static final Enumeration NO_SUPER_ENUMERATION = null;

  /**
   * Determines whether this Enumeration is the extension of another
   * enumeration, where that other enumeration contains additional enumeration
   * values.
   */
  protected Enumeration<? super V> _superEnumeration;

  /**
   * The list of enumeration values in this list, where the order of the values
   * in the list maps to the index value assigned to each subsequent value.
   */
  protected List<V> _values;

  /**
   * Instantiates an object of the specified capacity without a super
   * enumeration.
   *
   * @param size The number of values to expect in the enumeration.
   *
   * @see #Enumeration(Enumeration, int)
   */
  public Enumeration(int size)
  {
    // With no super enumeration, indexes are positions in this enumeration's own list.
    this(NO_SUPER_ENUMERATION, size);
  }

  /**
   * Instantiates an object with no super enumeration, and without pre-sizing
   * the enumeration, i.e. it can contain any number of values.
   *
   * @see #Enumeration(Enumeration)
   */
  public Enumeration()
  {
    this(NO_SUPER_ENUMERATION);
  }

  /**
   * Instantiates an object of specific capacity and with the specified super
   * enumeration.
   *
   * @param superEnumeration The super enumeration.
   * @param size             The number of values to expect in the enumeration.
   *
   * @see #Enumeration(int)
   */
  public Enumeration(Enumeration<? super V> superEnumeration, int size)
  {
    _superEnumeration = superEnumeration;
    // size is only the initial capacity; more values can still be added, and a negative size
    // throws IllegalArgumentException.
    _values = new ArrayList<V>(size);
  }

  /**
   * Instantiates an object which may have a super enumeration.
   *
   * @param superEnumeration The super enumeration.
   *
   * @see #Enumeration(Enumeration, int)
   */
  public Enumeration(Enumeration<? super V> superEnumeration)
  {
    _superEnumeration = superEnumeration;
    _values = new ArrayList<V>();
  }

  /**
   * Adds a specific enumeration value to the enumeration.
   *
   * @param value The value to add.
   *
   * @return The index value of that enumeration value.
   *
   * @exception IllegalArgumentException If the value to add is <code>null</code>.
   * @exception IllegalStateException    If the value is already in the
   *                                     enumeration or if a unique index value
   *                                     cannot be guaranteed for the value.
   */
  int addValue(V value) throws IllegalArgumentException, IllegalStateException
  {
    // Disallow null values.
    if(value == null)
    {
      throw new IllegalArgumentException("Cannot add a null value to an enumeration.");
    }

    // Disallow duplicate enumeration values, along with any possibility of
    // generating overlapping, and therefore non-unique index values.
    if(_values.contains(value))
    {
      // Reached only when this very object is added again: contains uses EnumValue.equals, which
      // matches another EnumValue only by identity, so distinct values with the same text are both
      // accepted.
      throw new IllegalStateException("Cannot allow duplicate enumeration " +
        "value '" + value + "' of type " + value.getClass().getName() + ".");
    }

    // Add the value to the list.
    if(!_values.add(value))
    {
      throw new IllegalStateException("Addition of enumeration value '" + value +
        "' to enumeration of type " + value.getClass().getName() + " failed.");
    }

    // If this enumeration is based on a super enumeration, make sure that value
    // is also added there, and take the index value from the super
    // enumeration.
    if(_superEnumeration == NO_SUPER_ENUMERATION)
    {
      // indexOf finds this object by identity, so the index is its position after the add; the
      // third value added gets 2.
      return _values.indexOf(value);
    }
    else
    {
      // The value is also appended to each enumeration up the chain and the base supplies the
      // index; with three base values, the first value of an extension gets index 3.
      return _superEnumeration.addValue(value);
    }
  }

  /**
   * Returns an enumeration value from this Enumeration from the given object
   * image.
   *
   * @param object The object model of an enumeration value, e.g. a textual
   *               String, long or other primitive.
   *
   * @return The appropriate enumeration value.
   *
   * @exception NoSuchElementException If the object does not represent an
   *                                   enumeration value or no enumeration
   *                                   value exists within this enumeration
   *                                   object whose image equals the specified
   *                                   object.
   */
  public V lookupValue(Object object) throws NoSuchElementException
  {
    // Run through the values until a match is found.
    Iterator<? extends V> enumValueItr = _values.iterator();

    // Linear scan in insertion order; the first value whose text or index string matches wins, so
    // a text such as "1" can shadow the value with index 1. A null object matches no value.
    while(enumValueItr.hasNext())
    {
      V enumValue = enumValueItr.next();

      if(enumValue.equals(object))
      {
        return enumValue;
      }
    }

    throw new NoSuchElementException("No enumeration value '" + object + "' of " +
      "type " + getTypeString() + " exists (enum list: " + _values + ").");
  }

  /**
   * Returns a version of the enumeration type that is appropriate for
   * inclusion in a String representation.
   *
   * @return The java type.
   */
  protected String getTypeString()
  {
    Class<V> type = getType();
    return (type == null) ? "undefined" : type.getName();
  }

  /**
   * Returns the enumeration value type.
   *
   * @return The java type.
   */
  public Class<V> getType()
  {
    // If the enumeration list is empty then assume the type is undefined.
    if(_values.isEmpty())
    {
      // An empty enumeration has no type; getTypeString then shows "undefined".
      return null;
    }

    // The type of the first value is taken as the enumeration type.
    V value = _values.get(0);
    // The first value's runtime class is taken as the type even if later values are of another
    // subclass.
    return (Class<V>) value.getClass();
  }

  /**
   * Gets the number of elements in the enumeration.
   *
   * @return The number of elements.
   *
   * @see java.util.Collection#size()
   */
  public int size()
  {
    return _values.size();
  }

  /**
   * Gets an indication of whether there are any elements in the enumeration.
   *
   * @return <code>true</code> if the enumeration has no elements,
   *         <code>false</code> otherwise.
   *
   * @see java.util.Collection#isEmpty()
   */
  public boolean isEmpty()
  {
    return _values.isEmpty();
  }

  /**
   * Returns an array containing all of the elements in this collection.
   * Obeys the general contract of the Collection.toArray method.
   *
   * @return An array of all enumeration elements.
   *
   * @see java.util.List#toArray()
   */
  public Object[] toArray()
  {
    return _values.toArray();
  }

  /**
   * Returns an iterator over the elements in this enumeration in proper
   * sequence.
   *
   * @return An iterator over all the elements in this enumeration.
   *
   * @see java.util.List#listIterator()
   */
  public ListIterator<? extends V> listIterator()
  {
    // The iterator runs over the internal list itself; removing or setting through it changes the
    // enumeration without renumbering assigned indexes.
    return _values.listIterator();
  }

  /**
   * Returns an array of EnumValue containing all of the elements in this
   * collection.  Obeys the general contract of the Collection.toArray method.
   *
   * @return An array of all enumeration elements.
   * 
   * @see java.util.List#toArray()
   */
  public EnumValue[] values()
  {
    // Create an array of EnumValue objects, and populate it with the elements
    // of this enumeration.
    EnumValue[] values = new EnumValue[_values.size()];

    // Fills a typed EnumValue array in list order.
    int i = 0;
    for(Iterator<? extends V> valueItr = listIterator();
      valueItr.hasNext(); i++)
    {
      values[i] = valueItr.next();
    }

    return values;
  }

  /**
   * Returns an enumeration value from this Enumeration for the given text
   * String.
   *
   * @param name The textual String of the name of the enumeration value to
   *             return.
   *
   * @return The appropriate enumeration value.
   *
   * @exception IllegalArgumentException If no enumeration value exists within
   *                                     this enumeration object whose name or
   *                                     index value equals the specified
   *                                     <code>name</code>.
   */
  public V valueOf(String name) throws IllegalArgumentException
  {
    try
    {
      // lookupValue matches by text or index; its NoSuchElementException is kept as the cause.
      return lookupValue(name);
    }
    catch(NoSuchElementException e)
    {
      throw new IllegalArgumentException("Value '" + name + "' does not exist " +
        "in enumeration.", e);
    }
  }

  /**
   * Retrieves the enumeration constant with the specified name of the
   * specified enum type.
   *
   * @param enumType The type of the enum from which to return a constant.
   * @param name     The name of the constant to return.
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
   *
   * @see #valueOf(String)
   */
  public static EnumValue<?> valueOf(Class<? extends EnumValue<?>> enumType,
    String name) throws IllegalArgumentException, NullPointerException
  {
    // Reads the public static ENUMERATION field of enumType by reflection.
    return EnumValue.valueOf(enumType, name);
  }

  //////////////////////////////////////////////////////////////////////////////
  // Override Object methods.

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("Enumeration[enumType:");
    buf.append(getTypeString());
    // The list's own toString supplies the brackets, e.g.
    // "Enumeration[enumType:pkg.Colour,values[red, green]]".
    buf.append(",values");
    buf.append(_values);
    buf.append("]");
    return buf.toString();
  }

  public int hashCode()
  {
    // Derived from toString, so equal enumerations, which hold the same objects, hash alike.
    return toString().hashCode();
  }

  public boolean equals(Object obj)
  {
    if(obj instanceof Enumeration)
    {
      Enumeration enumObj = (Enumeration) obj;
      // List equality compares elements with EnumValue.equals, so only the same objects in the
      // same order are equal; the super enumeration is ignored.
      return _values.equals(enumObj._values);
    }

    return false;
  }
}
