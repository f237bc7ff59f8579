/*
 * Checks and uploads a share post for ThirdAccountInfoContent. The text, the checked account type
 * ids joined by commas and an optional PNG of the chosen photo go to uploadFile, and
 * PostSubmitCallback handles the result.
 */
package com.nd.commplatform.community.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.StringIds;

import java.io.ByteArrayOutputStream;

final class PostSubmitClickListener implements View.OnClickListener {
	final ThirdAccountInfoContent content;

	PostSubmitClickListener(final ThirdAccountInfoContent content) {
		this.content = content;
	}

	@Override
	public final void onClick(final View v) {
		content.contentText = content.contentEdit.getText()
				.toString();
		if (content.contentText == null
				|| content.contentText
						.trim().equals("".trim())) {
			Toast.makeText(content.getContext(), StringIds.nd3NullMsg, Toast.LENGTH_LONG)
					.show();

			return;
		}

		// With no account type checked, the click does nothing and shows no message.
		if (content.checkedIds.size() > 0) {
			v.setEnabled(false);
			content.updateShowCount(true);

			PostSubmitCallback callback = new PostSubmitCallback(this, v);
			content.addGlobalCallback(callback);

			byte[] photoData = null;
			if (content.photo != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality argument 100 has no effect on the output size.
				content.photo.compress(Bitmap.CompressFormat.PNG,
						100, baos);
				photoData = baos.toByteArray();

				// An oversized photo undoes the disable and the show-count increment and stops the
				// upload.
				if (photoData.length > content.maxPhotoSize) {
					Toast.makeText(content.getContext(), StringIds.ndSdkErrorMPhotoTooLarge,
							Toast.LENGTH_LONG).show();
					v.setEnabled(true);
					content.updateShowCount(false);

					return;
				}
			}

			StringBuilder accounts = new StringBuilder();
			// Joins the ids without a trailing comma: checkedIds [3, 7] gives "3,7".
			for (int i = 0; i < content.checkedIds.size(); i++) {
				if (i > 0) {
					accounts.append(","
							+ content.checkedIds.get(i)
									.toString());
				} else {
					accounts.append(content.checkedIds
							.get(i).toString());
				}
			}

			CommPlatformFacade.getInstance().uploadFile(
					content.contentText, accounts.toString(),
					photoData, content.getContext(), callback);
			return;
		}
	}
}
