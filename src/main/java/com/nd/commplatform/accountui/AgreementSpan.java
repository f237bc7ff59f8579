/*
 * Clickable text span that pushes panel 1007 when tapped and draws its text in blue.
 */
package com.nd.commplatform.accountui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.commplatform.content.PanelManager;

final class AgreementSpan extends ClickableSpan {
	final RegisterPage page;

	AgreementSpan(RegisterPage page) {
		this(page, (byte) 0);
	}

	private AgreementSpan(RegisterPage page, byte b) {
		this.page = page;
	}

	@Override
	public final void onClick(View view) {
		System.out.println("AgreementSpan");
		PanelManager.pushPanel(1007, null);
	}

	@Override
	public final void updateDrawState(TextPaint tp) {
		// The base updateDrawState is not called, so the span gets only this color and not the
		// default link underline.
		tp.setColor(Color.BLUE);
	}
}
