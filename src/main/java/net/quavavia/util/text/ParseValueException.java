package net.quavavia.util.text;

/**
 * Base exception class for all Value Exceptions thrown by this package.
 * These exception are only thrown when a value cannot be parsed from a text
 * string.
 */
public class ParseValueException extends Exception {

	public ParseValueException() {
		super();
	}

	public ParseValueException(String message) {
		super(message);
	}
	
	/**
	 * Keeps the underlying failure, such as a NumberFormatException, as the cause.
	 */
	public ParseValueException(String message, Throwable rootCause) {
		super(message,rootCause);
	}
}
