/*
 * Builds and shows toasts and dialogs from messages that DialogUtil posts, running on the thread
 * whose Looper this Handler uses. msg.what picks the kind: 0 toast, 1 alert with OK, 3 one
 * caller-supplied button, 2 two buttons, 5 spinner, 4 spinner with a button, 6 closes and 7
 * re-shows the registered dialog. msg.obj is an Object[] whose slots follow the order in which
 * DialogUtil packs them. Each new dialog goes to DialogUtil.setDialog, which first closes the
 * previous one, and any exception, such as a bad cast, is printed and the message dropped.
 */
package com.zy.ophonePack;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class DialogHandler extends Handler {

	public final void handleMessage(Message msg) {
		try {
			int what = msg.what;
			// This is null for codes 6 and 7, which are sent without an object; those cases never
			// read objs.
			Object[] objs = (Object[]) msg.obj;

			switch (what) {
			case 0:
				Toast.makeText((Context) objs[0], (String) objs[1],
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Context activity1 = (Context) objs[0];
				String title1 = (String) objs[1];
				String message1 = (String) objs[2];

				// The OK button cancels the dialog through CancelClickListener.
				AlertDialog dialog1 = new AlertDialog.Builder(activity1)
						.setTitle(title1)
						.setMessage(message1)
						.setPositiveButton(
								"OK",
								new CancelClickListener(this))
						.create();
				dialog1.show();
				DialogUtil.setDialog(dialog1);
				break;
			case 3:
				Context activity2 = (Context) objs[0];
				String title2 = (String) objs[1];
				String message2 = (String) objs[2];
				String okString = (String) objs[3];
				DialogInterface.OnClickListener okListener = (DialogInterface.OnClickListener) objs[4];
				AlertDialog dialog2 = new AlertDialog.Builder(activity2)
						.setTitle(title2).setMessage(message2)
						.setPositiveButton(okString, okListener)
						.create();
				dialog2.show();
				DialogUtil.setDialog(dialog2);
				break;
			case 2:
				Context activity3 = (Context) objs[0];
				String title3 = (String) objs[1];
				String message3 = (String) objs[2];
				String okString2 = (String) objs[3];
				DialogInterface.OnClickListener okListener2 = (DialogInterface.OnClickListener) objs[4];
				// Slot 5 holds the cancel text and slot 6 its listener, after the OK pair, which
				// is not the parameter order of showTwoButtonDialog.
				String cancelString2 = (String) objs[5];
				DialogInterface.OnClickListener cancelListener2 = (DialogInterface.OnClickListener) objs[6];
				AlertDialog dialog3 = new AlertDialog.Builder(activity3)
						.setTitle(title3).setMessage(message3)
						.setPositiveButton(okString2, okListener2)
						.setNegativeButton(cancelString2, cancelListener2)
						.create();
				dialog3.show();
				DialogUtil.setDialog(dialog3);
				break;
			case 5:
				Context activity4 = (Context) objs[0];
				String title4 = (String) objs[1];
				String message4 = (String) objs[2];

				ProgressDialog progres = new ProgressDialog(activity4);
				progres.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progres.setTitle(title4);
				progres.setMessage(message4);
				progres.setIndeterminate(false);
				// Not cancelable, so back or outside touches can't close the spinner; it closes
				// only through code 6 or DialogUtil.closeDialog.
				progres.setCancelable(false);
				System.out.println("dialog.show()");
				progres.show();
				DialogUtil.setDialog(progres);
				break;
			case 4:
				Context activity5 = (Context) objs[0];
				String title5 = (String) objs[1];
				String message5 = (String) objs[2];
				String buttonString = (String) objs[3];
				DialogInterface.OnClickListener buttonListener = (DialogInterface.OnClickListener) objs[4];

				ProgressDialog progres2 = new ProgressDialog(activity5);
				progres2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progres2.setTitle(title5);
				progres2.setMessage(message5);
				progres2.setIndeterminate(false);
				progres2.setCancelable(false);
				progres2.setButton(buttonString, buttonListener);
				System.out.println("dialog.show()");
				progres2.show();
				DialogUtil.setDialog(progres2);
				break;
			case 6:
				// Code 6 comes from requestCloseDialog, which lets timer and callback threads
				// close the dialog on this handler's thread.
				DialogUtil.closeDialog();
				break;
			case 7:
				DialogUtil.showDialog();
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}
}
