/*
 * Keeps nothing from the activity it is given. A click only cancels the dialog and leaves the game
 * state untouched.
 */
package javax.microedition.lcdui;

import android.content.DialogInterface;

/** "否" in the exit dialog: closes it and the game goes on. */
public final class ExitCancelListener implements DialogInterface.OnClickListener {
	public ExitCancelListener(CwaActivity activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
