/*
 * A lazily created singleton that forwards pause and resume to whatever canvas Display holds at
 * that moment. With no canvas shown, both calls do nothing.
 */
package javax.microedition.lcdui;

/**
 * Passes the app going to the background and coming back to the current canvas.
 */
public final class DisplayController {
	private static DisplayController instance;

	private DisplayController() {
	}

	public static synchronized DisplayController getInstance() {
		if (instance == null) {
			instance = new DisplayController();
		}
		return instance;
	}

	public void pause() {
		Canvas current = Display.getDisplay().getCurrent();
		if (current != null) {
			current.hideNotify();
		}
	}

	public void resume() {
		Canvas current = Display.getDisplay().getCurrent();
		if (current != null) {
			current.showNotify();
		}
	}
}
