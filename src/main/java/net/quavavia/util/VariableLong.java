package net.quavavia.util;

/**
 * A VariableNumber that holds a long. Values of the other types are stored as a long, so
 * fractions are truncated.
 */
public class VariableLong extends VariableNumber {

   protected long _value;

   public VariableLong(long value) {
      _value = value;
   }

   /**
    * Takes the longValue of the given number. A null number throws NullPointerException.
    */
   public VariableLong(Number number) {
      this(number.longValue());
   }

   protected void setValueInternal(int value) {
      _value = value;
   }

   protected void setValueInternal(long value) {
      _value = value;
   }

   protected void setValueInternal(float value) {
      _value = (long) value;
   }

   protected void setValueInternal(double value) {
      _value = (long) value;
   }

   public int intValue() {
      return (int) _value;
   }

   public long longValue() {
      return _value;
   }

   public float floatValue() {
      return _value;
   }

   public double doubleValue() {
      return _value;
   }
}
