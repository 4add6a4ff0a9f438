/*
 * An IllegalArgumentException subtype that signals a rejected null, as NotNull.setValue throws it;
 * the constructors pass message and cause straight to the superclass.
 */
package net.quavavia.util;

public class IllegalNullValueException extends IllegalArgumentException
{
  private static final long serialVersionUID = 4174398210657169458L;

  public IllegalNullValueException()
  {}

  public IllegalNullValueException(String message)
  {
    super(message);
  }

  public IllegalNullValueException(Throwable cause)
  {
    super(cause);
  }

  public IllegalNullValueException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
