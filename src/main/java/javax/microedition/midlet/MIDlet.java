/*
 * Base type a game extends; MIDletManager calls startApp on launch and destroyApp on shutdown.
 */
package javax.microedition.midlet;

public abstract class MIDlet {
    protected MIDlet() {
    }

    protected abstract void startApp();

    protected abstract void destroyApp();
}
