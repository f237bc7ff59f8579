/*
 * Base checked exception, optionally carrying a message, extended by the sibling exception types.
 */
package javax.microedition.exceptions;

public class BaseException extends java.lang.Exception
{
	public BaseException() {	}
	public BaseException(String e) { super(e);	}
}
