/*
 * BaseException subtype whose two constructors forward an optional message to BaseException.
 */
package javax.microedition.exceptions;

public final class UnsupportedException extends BaseException
{
	
	public UnsupportedException() {		super();	}
	public UnsupportedException(String e) {		super(e);	}
}
