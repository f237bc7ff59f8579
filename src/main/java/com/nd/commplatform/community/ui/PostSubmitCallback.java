/*
 * Handles the share upload started by PostSubmitClickListener. It lowers the show count, shows a
 * success toast or the error code, and re-enables the submit button in both cases.
 */
package com.nd.commplatform.community.ui;

import android.view.View;
import android.widget.Toast;

import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.ToastHelper;

final class PostSubmitCallback extends NdCallbackListener {
	final PostSubmitClickListener postSubmitClickListener;

	private final View view;

	PostSubmitCallback(final PostSubmitClickListener postSubmitClickListener,
			final View view) {
		this.postSubmitClickListener = postSubmitClickListener;
		this.view = view;
	}

	@Override
	public final void onResult(int code, Object data) {
		postSubmitClickListener.content.updateShowCount(false);
		if (code == 0) {

			// When content.photoData is set, the photo area drops its background and add-photo
			// prompt and shows the photo view and hint instead.
			if (postSubmitClickListener.content.photoData != null) {
				postSubmitClickListener.content.photoLayout
						.setBackgroundDrawable(null);
				postSubmitClickListener.content.addPhotoText
						.setVisibility(View.GONE);
				postSubmitClickListener.content.photoView
						.setVisibility(View.VISIBLE);
				postSubmitClickListener.content.photoHint
						.setVisibility(View.VISIBLE);
			}
			Toast.makeText(postSubmitClickListener.content.getContext(), StringIds.nd3ShareSuccess,
					Toast.LENGTH_LONG).show();
		} else {
			ToastHelper.showErrorCode(postSubmitClickListener.content.getContext(), code);
		}
		// Runs on both outcomes, so the button disabled in onClick becomes usable again.
		view.setEnabled(true);
	}
}
