/*
 * Holds one value that the constructor and setValue both check, throwing IllegalNullValueException
 * on null.
 */
package net.quavavia.util;

/**
 * Ensures that a specific value is not null.
 */
public class NotNull<T>
{
  protected T value;

  public NotNull(T value)
  {
    setValue(value);
  }

  public static <T> NotNull<T> instance(T value)
  {
    return new NotNull<T>(value);
  }

  public void setValue(T value)
  {
    // The check runs before assignment, so a rejected null leaves the earlier value untouched.
    if(value == null)
    {
      throw new IllegalNullValueException();
    }
    
    this.value = value;
  }

  public T getValue()
  {
    return value;
  }
}
