/*
 * Checks that NotNull refuses null both in setValue, keeping its earlier value, and in its
 * constructor, where the IllegalNullValueException thrown must also be an
 * IllegalArgumentException.
 */
package net.quavavia.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class NotNullTest
{
  @Test
  public void refusesNull()
  {
    NotNull<String> name = NotNull.instance("first");
    try
    {
      name.setValue(null);
      fail("null is refused");
    }
    catch(IllegalNullValueException expected)
    {
    }
    assertEquals("first", name.getValue());
    try
    {
      new NotNull<String>(null);
      fail("null is refused");
    }
    catch(IllegalArgumentException expected)
    {
      assertTrue(expected instanceof IllegalNullValueException);
    }
  }
}
