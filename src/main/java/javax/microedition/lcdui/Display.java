/*
 * A lazily created singleton that remembers the current canvas and swaps its view into
 * CwaActivity.rootLayout on the UI thread.
 */
package javax.microedition.lcdui;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class Display {
	private static Display instance;

	private Canvas current;

	private Display() {
	}

	public static synchronized Display getDisplay() {
		if (instance == null) {
			instance = new Display();
		}
		return instance;
	}

	public Canvas getCurrent() {
		return current;
	}

	/** Shows the canvas's view in CwaActivity.rootLayout in place of the previous one. */
	public void setCurrent(final Canvas next) {
		final Canvas previous = current;
		// current changes at once while the view swap runs later, so getCurrent returns the new
		// canvas before its view is shown.
		current = next;
		CwaActivity.getInstance().runOnUiThread(new Runnable() {
			public void run() {
				if (previous != null) {
					CwaActivity.rootLayout.removeView(previous.view);
				}
				CwaActivity.rootLayout.addView(next.view, new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			}
		});
	}
}
