/*
 * Submit handler for a DescriptionEditPage. It checks the entered number, registers a
 * PhoneCodeCallback under key 1 and asks the facade to send an SMS to that number with the page's
 * description.
 */
package com.nd.commplatform.account.ui2;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.StringIds;

// Referenced classes of package com.nd.commplatform.account.ui2:
//			DescriptionEditPage, PhoneCodeCallback

final class PhoneSubmitListener implements View.OnClickListener {

	final DescriptionEditPage owner;

	PhoneSubmitListener(DescriptionEditPage descriptioneditpage) {
		this(descriptioneditpage, (byte) 0);
	}

	private PhoneSubmitListener(DescriptionEditPage descriptioneditpage, byte byte0) {
		owner = descriptioneditpage;
	}

	@Override
	public final void onClick(View view) {
		String s = owner.descriptionInput.getText().toString();
		// Blank or whitespace-only input shows the empty-number toast. Otherwise the untrimmed
		// length must be exactly 11, so " 1234567890" with a leading space passes and a
		// 10-character entry fails. Duration 1 is Toast.LENGTH_LONG.
		if (s == null || s.trim().equals("".trim())) {
			Toast.makeText(owner.getContext(),
					owner.getContext().getString(StringIds.nd3MoreBindNumberNumberNull), 1)
					.show();
		} else if (s.length() != 11) {
			Toast.makeText(owner.getContext(),
					owner.getContext().getString(StringIds.nd3MoreBindNumberNumberError), 1)
					.show();
		} else {
			PhoneCodeCallback phonecodecallback = new PhoneCodeCallback(this);
			owner.updateShowCount(false);
			owner.addCallback(1, phonecodecallback);
			owner.updateShowCount(true);
			// A blank description is replaced with the default SMS text and stored back on the
			// page, so later submits reuse it.
			if (owner.description == null
					|| owner.description.trim().equals("".trim())) {
				owner.description = owner.getContext().getString(
						StringIds.nd3MoreBindNumberSendsmsContent);
			}
			CommPlatformFacade.getInstance().sendSmsReceiver(s,
					owner.description, owner.getContext(),
					phonecodecallback);
		}
	}
}
