/*
 * Routes clicks from the photo area and photo dialog buttons of ThirdAccountInfoContent. A click
 * on the photo layout opens the dialog. The album and camera buttons post pick or capture tasks 50
 * ms later, and cancel hides the layout and clears the photo.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.res.ViewIds;

final class NavigationClickListener implements View.OnClickListener {
	final ThirdAccountInfoContent content;

	NavigationClickListener(final ThirdAccountInfoContent content) {
		this.content = content;
	}

	@Override
	public final void onClick(final View v) {

		if (v == content.photoLayout) {
			ThirdAccountInfoContent.showPhotoDialog(content);
		}

		int id = v.getId();
		if (id == ViewIds.nd3LocalAlbumBtn) {
			content.postDelayed(new PhotoPickTask(this), 50L);
		} else if (id == ViewIds.nd3PzBtn) {
			content.postDelayed(new PhotoCaptureTask(this), 50L);
		} else if (id == ViewIds.nd3CancelBtn) {
			content.photoLayout.setVisibility(View.GONE);
			ThirdAccountInfoContent.clearPhoto(content);
		}
		return;
	}
}
