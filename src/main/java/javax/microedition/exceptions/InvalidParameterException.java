/*
 * BaseException subtype whose constructors pass an optional message straight to its parent.
 */
package javax.microedition.exceptions;

public final class InvalidParameterException extends BaseException
{	
	public InvalidParameterException() { super();	}
	public InvalidParameterException(String e) {  super(e);}
}
