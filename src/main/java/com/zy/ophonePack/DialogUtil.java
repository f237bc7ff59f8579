/*
 * Static helpers for two jobs: posting dialog and toast requests to a DialogHandler, and opening
 * buffered data streams on app-private files. The show methods only pack their arguments into an
 * Object[] and send a message, so any thread may call them and the UI work happens when the
 * handler runs. The slot order in each array must match what DialogHandler reads. currentDialog
 * tracks the dialog on screen: setDialog cancels the old one before registering the new,
 * closeDialog cancels it, and DialogDismissListener clears it.
 */
package com.zy.ophonePack;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DialogUtil {

	/**
	 * Created when DialogUtil is first loaded, so messages run on that thread's Looper, and that
	 * thread must have one.
	 */
	private static Handler handler = new DialogHandler();
	static Dialog currentDialog = null;

	protected static DataOutputStream toDataOutputStream(
			ByteArrayOutputStream baos) {
		// Output is buffered, so callers must flush before reading baos, as serializeAchievements
		// does.
		BufferedOutputStream bos = new BufferedOutputStream(baos);
		DataOutputStream dos = new DataOutputStream(bos);
		return dos;
	}

	protected static void requestCloseDialog() {
		handler.sendMessage(handler
				.obtainMessage(6));
	}

	// 关闭旧对话框并登记新的对话框
	static void setDialog(Dialog dialog) {
		// The old dialog is cancelled and forgotten before the new one is registered, so only one
		// dialog is ever tracked.
		closeDialog();
		currentDialog = dialog;
		System.out.println("setDialog dialog= " + dialog);
		dialog.setOnCancelListener(new DialogCancelListener());
		dialog.setOnDismissListener(new DialogDismissListener());
		dialog.setOnKeyListener(new DialogKeyListener());
	}

	protected static void showToast(Context con, String textStr) {
		// A null context or text is only logged and no message is sent; the other show methods do
		// not check.
		if (con == null) {
			System.out.println("activity对象为null");
			return;
		}
		if (textStr == null) {
			System.out.println("str 为null");
			return;
		}
		Object[] objs = { con, textStr };
		handler.sendMessage(handler
				.obtainMessage(0, objs));
	}

	protected static void showAlert(Context con, String title, String message) {
		Object[] objs = { con, title, message };
		handler.sendMessage(handler
				.obtainMessage(1, objs));
	}

	protected static void showConfirm(Context con, String title,
			String message, String okString,
			DialogInterface.OnClickListener okClickListener) {
		Object[] objs = { con, title, message, okString, okClickListener };
		handler.sendMessage(handler
				.obtainMessage(3, objs));
	}

	protected static void showTwoButtonDialog(Context con, String title,
			String message, String okString, String cancelString,
			DialogInterface.OnClickListener okClickListener,
			DialogInterface.OnClickListener cancelClickListener) {
		// The OK pair comes before the cancel pair here, matching the slots DialogHandler reads
		// for code 2.
		Object[] objs = { con, title, message, okString, okClickListener,
				cancelString, cancelClickListener };
		handler.sendMessage(handler
				.obtainMessage(2, objs));
	}

	protected static void closeStream(DataOutputStream dos) {
		// Flush and close are tried separately, so a failing flush still lets the stream and the
		// streams it wraps close.
		if (dos != null) {
			try {
				dos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				dos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	protected static DataOutputStream openOutputStream(Context con,
			String fileName) {
		DataOutputStream dos = null;
		try {
			System.out.println("getDataOutputStream con= " + con);
			// MODE_PRIVATE replaces any existing contents; a FileNotFoundException is printed and
			// null is returned.
			FileOutputStream fos = con.openFileOutput(fileName, Context.MODE_PRIVATE);
			if (fos != null) {
				BufferedOutputStream bos = new BufferedOutputStream(fos);
				dos = new DataOutputStream(bos);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return dos;
	}

	protected static void showProgress(Context con, String title,
			String message) {
		Object[] objs = { con, title, message };
		handler.sendMessage(handler
				.obtainMessage(5, objs));
	}

	protected static void showProgressWithButton(Context con, String title,
			String message, String buttonString,
			DialogInterface.OnClickListener buttonClickListener) {
		Object[] objs = { con, title, message, buttonString,
				buttonClickListener };
		handler.sendMessage(handler
				.obtainMessage(4, objs));
	}

	protected static DataInputStream openInputStream(
			Context con, String fileName) {
		DataInputStream dis = null;
		try {
			// A missing file or any other error yields null, which loadAchievements treats as
			// nothing to load.
			FileInputStream fis = con.openFileInput(fileName);
			if (fis != null) {
				BufferedInputStream bis = new BufferedInputStream(fis);
				dis = new DataInputStream(bis);
				return dis;
			}
		} catch (Exception e) {
			System.out.println("没有记录");
		}
		return null;
	}

	static void showDialog() {
		System.out.println("showDialog");
		if (currentDialog != null) {
			currentDialog.hide();
			currentDialog.show();
		} else {
			System.out.println("showDialog dialogI=null");
		}
	}

	static void clearDialog() {
		// Only forgets the reference without cancelling, since the dismiss listener calls it for a
		// dialog that is already gone.
		currentDialog = null;
	}

	static void closeDialog() {
		System.out.println("closeDialogI");
		if (currentDialog != null) {
			currentDialog.cancel();
			currentDialog = null;
		} else {
			System.out.println("closeDialog dialogI=null");
		}
	}
}
