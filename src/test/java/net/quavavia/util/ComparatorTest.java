/*
 * Pins the sort orders and the raw compare results of NumberComparator and DateComparator. Mixed
 * Number types and Dates are sorted both ways with Collections.sort, and single compare calls fix
 * how differences too large for an int are clamped.
 */
package net.quavavia.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ComparatorTest
{
  @Test
  @SuppressWarnings("unchecked")
  public void numbersSortAscendingAndDescending()
  {
    // Arrays.asList gives a fixed-size list backed by an array, which Collections.sort can reorder
    // in place. Integer, Double, Long and Float are mixed, so the comparator must compare across
    // types.
    List<Number> numbers = Arrays.<Number>asList(3, -1.5d, 10L, 0.25f);

    Collections.sort(numbers, NumberComparator.ASCENDING);
    assertEquals(Arrays.<Number>asList(-1.5d, 0.25f, 3, 10L), numbers);

    Collections.sort(numbers, NumberComparator.DESCENDING);
    assertEquals(Arrays.<Number>asList(10L, 3, 0.25f, -1.5d), numbers);
  }

  @Test
  public void numberDifferencesAreClampedAndSmallOnesKeepTheirSign()
  {
    // 5000000000 lies beyond int range, so the result is clamped to Integer.MAX_VALUE instead of
    // wrapping. A negative difference clamps to MIN_VALUE + 1, and the descending order gives its
    // negation, MAX_VALUE, which still fits in an int.
    assertEquals(Integer.MAX_VALUE, NumberComparator.ASCENDING.compare(5000000000L, 0L));
    assertEquals(Integer.MIN_VALUE + 1, NumberComparator.ASCENDING.compare(-5000000000L, 0L));
    assertEquals(Integer.MAX_VALUE, NumberComparator.DESCENDING.compare(-5000000000L, 0L));
    // Long.MIN_VALUE minus 1 would overflow a long, yet the clamped negative value is still
    // expected; Long.MAX_VALUE against -1 likewise gives MAX_VALUE.
    assertEquals(Integer.MIN_VALUE + 1, NumberComparator.ASCENDING.compare(Long.MIN_VALUE, 1L));
    assertEquals(Integer.MAX_VALUE, NumberComparator.ASCENDING.compare(Long.MAX_VALUE, -1L));
    assertEquals(Integer.MIN_VALUE + 1, NumberComparator.ASCENDING.compare(-1e12, 0d));
    // A difference of 0.5 must come back as 1 rather than truncate to 0, and as -1 in the
    // descending order.
    assertEquals(1, NumberComparator.ASCENDING.compare(0.5d, 0d));
    assertEquals(-1, NumberComparator.DESCENDING.compare(Double.valueOf(0.5d), Integer.valueOf(0)));
    // A BigDecimal of 1.5 against 1 is expected to compare equal.
    assertEquals(0, NumberComparator.ASCENDING.compare(new BigDecimal("1.5"), Integer.valueOf(1)));
  }

  @Test
  @SuppressWarnings("unchecked")
  public void datesSortChronologicallyAndInReverse()
  {
    Date early = new Date(0L);
    Date middle = new Date(1000L);
    Date late = new Date(10000000000L);
    List<Date> dates = Arrays.asList(middle, late, early);

    Collections.sort(dates, DateComparator.CHRONOLOGICAL);
    assertEquals(Arrays.asList(early, middle, late), dates);

    Collections.sort(dates, DateComparator.REVERSE_CHRONOLOGICAL);
    assertEquals(Arrays.asList(late, middle, early), dates);

    // Dates 10000000000 apart clamp like numbers, to MIN_VALUE + 1 when the earlier date is first.
    assertEquals(Integer.MIN_VALUE + 1, DateComparator.CHRONOLOGICAL.compare(early, late));
  }
}
