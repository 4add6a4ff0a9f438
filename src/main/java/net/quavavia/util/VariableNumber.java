/*
 * A mutable Number that can be locked once. Each public setValue overload first calls
 * verifyNotSecure and then hands the value to the matching setValueInternal, which subclasses
 * implement to store it. After secure() is called, every setValue throws IllegalStateException.
 */
package net.quavavia.util;

/**
 * A mutable Number whose value can be secured against further change.
 * 
 */
public abstract class VariableNumber extends Number {

   /**
    * Only ever goes from false to true, because no method clears it.
    */
   private boolean secure = false;

   public void secure() {
      secure = true;
   }

   public boolean isSecure() {
      return secure;
   }

   protected void verifyNotSecure() {
      if (secure) {
         throw new IllegalStateException("Unable to change value of "
               + getClass().getName()
               + ". The value has been secured and is no longer open to change.");
      }
   }

   /**
    * setValue is final so subclasses cannot skip the lock check; they override setValueInternal
    * instead.
    */
   public final void setValue(int value) {
      verifyNotSecure();
      setValueInternal(value);
   }

   public final void setValue(long value) {
      verifyNotSecure();
      setValueInternal(value);
   }

   public final void setValue(float value) {
      verifyNotSecure();
      setValueInternal(value);
   }

   public final void setValue(double value) {
      verifyNotSecure();
      setValueInternal(value);
   }

   public final void setValue(short value) {
      verifyNotSecure();
      setValueInternal(value);
   }

   public final void setValue(byte value) {
      verifyNotSecure();
      setValueInternal(value);
   }

   protected abstract void setValueInternal(int value);

   protected abstract void setValueInternal(long value);

   protected abstract void setValueInternal(float value);

   protected abstract void setValueInternal(double value);

   /**
    * short and byte are widened to the int overload, so subclasses need to implement only four
    * storage methods.
    */
   protected void setValueInternal(short value) {
      setValueInternal((int) value);
   }

   protected void setValueInternal(byte value) {
      setValueInternal((int) value);
   }
}
