/*
 * Checked exception type with no added fields or constructors beyond the default.
 */
package javax.microedition.errors;

public final class ManifestException extends Exception
{
}
