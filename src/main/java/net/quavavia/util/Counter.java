/*
 * Holds a long that starts at zero unless given, and steps it up or down by one through the
 * inherited value accessors.
 */
package net.quavavia.util;

public class Counter extends VariableLong
{
  public Counter()
  {
    super(0L);
  }

  public Counter(long i)
  {
    super(i);
  }

  public Counter(Number number)
  {
    super(number);
  }

  public void increment()
  {
    setValue(longValue() + 1);
  }

  public void decrement()
  {
    setValue(longValue() - 1);
  }
}
