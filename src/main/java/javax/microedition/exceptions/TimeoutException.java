/*
 * BaseException subtype adding nothing; it can only be created without a message.
 */
package javax.microedition.exceptions;

public final class TimeoutException extends BaseException
{
	
}
