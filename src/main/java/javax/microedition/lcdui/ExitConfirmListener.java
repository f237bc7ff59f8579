/*
 * Keeps the activity so that a click can reach its midletManager. The dialog itself is not
 * dismissed here.
 */
package javax.microedition.lcdui;

import android.content.DialogInterface;

import javax.microedition.midlet.MIDletManager;

/** "是" in the exit dialog: destroys the MIDlet, whose destroyApp saves and finishes the activity. */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final CwaActivity activity;

	public ExitConfirmListener(CwaActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.midletManager.destroy();
	}
}
