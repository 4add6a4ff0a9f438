/*
 * Checks that a Counter starts from any Number, steps up and down by one, and that secure() makes
 * a further step throw IllegalStateException while the value stays as it was.
 */
package net.quavavia.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class CounterTest
{
  @Test
  public void countsUpAndDown()
  {
    // 5.9 must start the counter at 5, so two increments and one decrement give 6.
    Counter counter = new Counter(Double.valueOf(5.9d));
    counter.increment();
    counter.increment();
    counter.decrement();
    assertEquals(6L, counter.longValue());
  }

  @Test
  public void aSecuredNumberRefusesChange()
  {
    Counter counter = new Counter(1L);
    counter.secure();
    try
    {
      counter.increment();
      fail("the counter is secured");
    }
    catch(IllegalStateException expected)
    {
    }
    assertEquals(1L, counter.longValue());
  }
}
