/*
 * Orders Dates or raw millisecond timestamps by delegating to a NumberComparator, which is
 * ascending for CHRONOLOGICAL and descending for REVERSE_CHRONOLOGICAL.
 */
package net.quavavia.util;

import java.util.Comparator;
import java.util.Date;

public class DateComparator implements Comparator
{
  public static final DateComparator CHRONOLOGICAL = new DateComparator(false);

  public static final DateComparator REVERSE_CHRONOLOGICAL =
    new DateComparator(true);

  protected NumberComparator _timestampComparator;

  protected DateComparator()
  {
    this(false);
  }

  protected DateComparator(boolean reverse)
  {
    _timestampComparator = reverse ?
      NumberComparator.DESCENDING : NumberComparator.ASCENDING;
  }

  public int compare(Date date1, Date date2)
  {
    // A null date throws NullPointerException from getTime().
    return compare(date1.getTime(), date2.getTime());
  }

  public int compare(long timestamp1, long timestamp2)
  {
    // Returns the timestamp difference clamped to the int range and negated when reversed; for
    // example, 1000 and 400 give 600 ascending and -600 descending.
    return _timestampComparator.compare(timestamp1, timestamp2);
  }

  public int compare(Object o1, Object o2)
  {
    // A non-Date argument throws ClassCastException.
    return compare((Date) o1, (Date) o2);
  }

  public boolean equals(Object obj)
  {
    if (obj instanceof DateComparator)
    {
      DateComparator other = (DateComparator) obj;

      // NumberComparator equality compares only the direction flag, so this is true exactly when
      // both comparators share an ordering.
      return _timestampComparator.equals(other._timestampComparator);
    }
    else
    {
      return false;
    }
  }
}
