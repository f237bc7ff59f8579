/*
 * Keeps one invite-friend row in step with the item bound through a ToggleSource model. bind
 * cancels any avatar load left from the previous item, fills the texts and status, shows the
 * default avatar and starts a new load. unbind cancels and resets the row. toggleInvite lets the
 * model act on the bound item and redraws the status.
 */
package com.nd.commplatform.friend2;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.widget.NdInviteFriendListItem;

public class InviteFriendViewHolder extends ListItemTag {
	NdInviteFriendListItem itemView;
	ToggleSource model;
	/**
	 * At most one avatar load per row, replaced on every bind.
	 */
	private NdCallbackListener pendingCallback;

	public InviteFriendViewHolder(NdInviteFriendListItem itemView,
			ToggleSource source) {
		this.itemView = itemView;
		this.model = source;
	}

	/**
	 * Not selectable shows the invite flag text with no background; selectable clears the text and
	 * shows the check mark only when the resId flag is true.
	 */
	private void updateStatusView(boolean selectable, boolean resId) {
		itemView.statusView.setVisibility(View.VISIBLE);
		if (!selectable) {
			itemView.statusView.setBackgroundDrawable(null);
			itemView.statusView.setText(StringIds.nd3InviteFlag);
		} else {
			itemView.statusView.setText("");
			if (resId) {
				itemView.statusView.setBackgroundResource(DrawableIds.nd3CheckYes);
			} else {
				itemView.statusView.setBackgroundDrawable(null);
			}
		}
	}
	
	private void cancelPendingIcon() {
		if (pendingCallback != null) {
			pendingCallback.cancel();
			pendingCallback = null;
		}
	}
	private void showDefaultAvatar() {
		itemView.avatarView.setImageResource(DrawableIds.nd3DefaultPortrait);
	}
	
	public final void bind(Object item) {
		cancelPendingIcon();

		model.setData(item);
		this.itemView.titleView.setText(model.getTitleSafe());
		this.itemView.subtitleView.setText(model.getSubtitleSafe());
		updateStatusView(model.allowsSelect(), model.allowsCheck());

		String avatarUrl = model.getImageUrlSafe();
		// The model's extra value goes to syncPortrait with the URL, as an empty string when
		// missing.
		String toastInfo = model.getExtraSafe();

		// Set before the load so the row never shows the previous item's picture while waiting.
		showDefaultAvatar();
		if (avatarUrl != null) {
			if (toastInfo == null) {
				toastInfo = "";
			}
			CommPlatformFacade commplatform = CommPlatformFacade.getInstance();
			final String url = avatarUrl;
			pendingCallback = new InviteFriendIconCallback(this);
			commplatform.syncPortrait(url, toastInfo, CommonUtils.getScreenLevel(itemView.getContext()), itemView.getContext(),
					pendingCallback);
		}
	}
	
	public final boolean toggleInvite() {
		if (!model.allowsSelect()) {
			return false;
		}
		model.performIfBound();
		updateStatusView(true, model.allowsCheck());
		return true;
	}
	
	public final void unbind() {
		cancelPendingIcon();
		
		model.setData(null);
		itemView.titleView.setText(StringIds.nd3Sina);
		itemView.subtitleView.setText("");
		itemView.statusView.setVisibility(View.GONE);
		showDefaultAvatar();
	}
}
