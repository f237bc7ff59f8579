/*
 * Attached by DialogUtil.setDialog to each registered dialog. Returning true consumes SEARCH, MENU
 * and BACK so they can't close it, and returning false passes every other key through.
 */
package com.zy.ophonePack;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements
		DialogInterface.OnKeyListener {

	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		int kc = event.getKeyCode();
		System.out.println("event.getKeyCode()= " + kc);
		switch (kc) {
		case KeyEvent.KEYCODE_SEARCH:
			System.out.println("SEARCH键屏蔽");
			return true;
		case KeyEvent.KEYCODE_MENU:
			System.out.println("MENU键屏蔽");
			return true;
		case KeyEvent.KEYCODE_BACK:
			System.out.println("BACK键屏蔽");
			return true;
		}
		return false;
	}
}
