/*
 * Builds a small colour enumeration, an extension of it and a class lacking an ENUMERATION field.
 * It then checks how Enumeration gives indexes in creation order, finds values by text or index,
 * honours per-value case sensitivity, and finds a class's values by its ENUMERATION field.
 */
package net.quavavia.util;

import static org.junit.Assert.*;

import java.util.NoSuchElementException;

import org.junit.Test;

public class EnumerationTest
{
  public static class Colour extends EnumValue<Colour>
  {
    /**
     * Static fields initialise in text order, so ENUMERATION exists before RED, GREEN and BLUE are
     * built; these values are expected to take indexes 0, 1 and 2 in that order.
     */
    public static final Enumeration<Colour> ENUMERATION = new Enumeration<Colour>();

    public static final Colour RED = new Colour("Red", false);
    public static final Colour GREEN = new Colour("Green", false);
    /**
     * Only BLUE is case-sensitive, so "blue" must fail to match while "GREEN" finds Green.
     */
    public static final Colour BLUE = new Colour("Blue", true);

    protected Colour(String textValue, boolean caseSensitive)
    {
      super(textValue, caseSensitive);
    }

    public Enumeration<Colour> getEnumeration()
    {
      return ENUMERATION;
    }
  }

  public static class MoreColour extends Colour
  {
    /**
     * Because it is built on Colour.ENUMERATION, PINK is expected to take index 3 after Colour's
     * three values and to be found through Colour.ENUMERATION too, while MoreColour.ENUMERATION
     * itself holds one value.
     */
    public static final Enumeration<Colour> ENUMERATION =
      new Enumeration<Colour>(Colour.ENUMERATION);

    public static final MoreColour PINK = new MoreColour("Pink");

    protected MoreColour(String textValue)
    {
      super(textValue, false);
    }

    public Enumeration<Colour> getEnumeration()
    {
      return ENUMERATION;
    }
  }

  public static class NotAnEnumeration extends EnumValue<NotAnEnumeration>
  {
    /**
     * The field is named VALUES, not ENUMERATION, which is what makes Enumeration.valueOf(Class,
     * String) throw for this class.
     */
    private static final Enumeration<NotAnEnumeration> VALUES =
      new Enumeration<NotAnEnumeration>();

    public Enumeration<NotAnEnumeration> getEnumeration()
    {
      return VALUES;
    }
  }

  @Test
  public void valuesAreIndexedInOrderAndFoundByTextOrIndex()
  {
    assertEquals(0, Colour.RED.getIndex());
    assertEquals(2, Colour.BLUE.ordinal());
    assertTrue(Colour.RED.compareTo(Colour.BLUE) < 0);
    assertFalse(Colour.RED.equals(null));

    assertSame(Colour.GREEN, Colour.ENUMERATION.lookupValue("GREEN"));
    // An Integer finds the value by its index; the extension test shows that the text "3" works as
    // an index as well.
    assertSame(Colour.GREEN, Colour.ENUMERATION.lookupValue(Integer.valueOf(1)));
    // valueOf reports an unknown text with IllegalArgumentException, whereas lookupValue throws
    // NoSuchElementException.
    assertSame(Colour.BLUE, Colour.ENUMERATION.valueOf("Blue"));
    try
    {
      Colour.ENUMERATION.lookupValue("blue");
      fail("Blue is case-sensitive");
    }
    catch(NoSuchElementException expected)
    {
    }
    try
    {
      Colour.ENUMERATION.valueOf("purple");
      fail("purple is no colour");
    }
    catch(IllegalArgumentException expected)
    {
    }
  }

  @Test
  public void anExtendedEnumerationContinuesTheIndexesOfItsSuper()
  {
    assertEquals(3, MoreColour.PINK.getIndex());
    assertSame(MoreColour.PINK, Colour.ENUMERATION.lookupValue("pink"));
    assertSame(MoreColour.PINK, MoreColour.ENUMERATION.lookupValue("3"));
    assertEquals(1, MoreColour.ENUMERATION.size());
    assertEquals(4, Colour.ENUMERATION.values().length);
  }

  @Test
  public void valueOfReadsTheEnumerationFieldOfAClass()
  {
    // Only the class is given, so Red is reached through its ENUMERATION field, and "red" matches
    // because Red is case-insensitive.
    assertSame(Colour.RED, Enumeration.valueOf(Colour.class, "red"));
    try
    {
      Enumeration.valueOf(NotAnEnumeration.class, "anything");
      fail("the class has no ENUMERATION field");
    }
    catch(IllegalArgumentException expected)
    {
      assertTrue(expected.getMessage().contains("ENUMERATION"));
    }
  }
}
