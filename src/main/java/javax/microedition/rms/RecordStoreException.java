/*
 * Carries only a message; RecordStore passes IOException text through it.
 */
package javax.microedition.rms;

public class RecordStoreException extends Exception {
	public RecordStoreException(String message) {
		super(message);
	}
}
