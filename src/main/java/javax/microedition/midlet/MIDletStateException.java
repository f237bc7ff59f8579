/*
 * Checked exception with no members, caught by MIDletManager around destroyApp.
 */
package javax.microedition.midlet;

public final class MIDletStateException extends Exception
{
}
