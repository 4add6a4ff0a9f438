package net.quavavia.util;

import java.util.Comparator;

public class NumberComparator implements Comparator
{
  public static final NumberComparator ASCENDING = new NumberComparator(false);

  public static final NumberComparator DESCENDING = new NumberComparator(true);

  protected boolean _descending;

  protected NumberComparator()
  {
    _descending = false;
  }

  protected NumberComparator(boolean descending)
  {
    _descending = descending;
  }

  public int compare(Number number1, Number number2)
  {
    // Other Number types compare via longValue, which truncates, so BigDecimal 1.5 and 1 compare
    // equal.
    boolean anyFloatingPoint = (number1 instanceof Float
      || number2 instanceof Float || number1 instanceof Double
      || number2 instanceof Double);

    if (anyFloatingPoint)
    {
      return compare(number1.doubleValue(), number2.doubleValue());
    }
    else
    {
      return compare(number1.longValue(), number2.longValue());
    }
  }

  public int compare(double number1, double number2)
  {
    double basicDiff = number1 - number2;

    // Clamp to a range whose negation still fits in an int.
    int diff;
    if (basicDiff < Integer.MIN_VALUE + 1)
    {
      diff = Integer.MIN_VALUE + 1;
    }
    else if (basicDiff > Integer.MAX_VALUE)
    {
      diff = Integer.MAX_VALUE;
    }
    else
    {
      diff = (int) basicDiff;
    }

    if (diff == 0)
    {
      // The int cast truncates small differences, so 0.5 against 0 becomes 0 and is restored to 1;
      // a NaN difference stays 0.
      if (basicDiff > 0) diff = 1;
      if (basicDiff < 0) diff = -1;
    }

    return (_descending) ? -diff : diff;
  }

  public int compare(long number1, long number2)
  {
    long basicDiff = number1 - number2;
    // A difference past the long range wraps round to the wrong sign, so it takes the far end of
    // the range on the right side instead.
    if ((number1 < number2) != (basicDiff < 0))
    {
      basicDiff = (number1 < number2) ? Long.MIN_VALUE : Long.MAX_VALUE;
    }

    // Clamp to a range whose negation still fits in an int.
    int diff;
    // e.g. a difference of -5,000,000,000 becomes Integer.MIN_VALUE + 1.
    if (basicDiff < Integer.MIN_VALUE + 1)
    {
      diff = Integer.MIN_VALUE + 1;
    }
    else if (basicDiff > Integer.MAX_VALUE)
    {
      diff = Integer.MAX_VALUE;
    }
    else
    {
      diff = (int) basicDiff;
    }

    return (_descending) ? -diff : diff;
  }

  public int compare(Object o1, Object o2)
  {
    // Non-Number arguments throw ClassCastException and null arguments throw NullPointerException.
    return compare((Number) o1, (Number) o2);
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof NumberComparator)
    {
      NumberComparator other = (NumberComparator) obj;

      return _descending == other._descending;
    }
    else
    {
      return false;
    }
  }
}
