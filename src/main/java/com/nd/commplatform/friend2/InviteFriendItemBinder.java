/*
 * Binds a ThirdPlatformUserInfo to one NdInviteFriendListItem row and reports clicks on its action
 * button. bind shows the nickname and loads the avatar through an ImageUrlLoader. For a user who
 * is not bound, it styles the button as an invite and makes this object the button's click
 * listener. reset clears the model and restores the defaults so the row can be reused.
 */
package com.nd.commplatform.friend2;

import android.view.View;

import com.nd.commplatform.entry.ThirdPlatformUserInfo;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.widget.NdInviteFriendListItem;

public class InviteFriendItemBinder extends ListItemTag implements View.OnClickListener {
	
	private NdInviteFriendListItem item;
	private ImageUrlLoader imageLoader;
	private ThirdPlatformUserHolder model = new ThirdPlatformUserHolder();
	
	public InviteFriendItemBinder(NdInviteFriendListItem item) {
		this.item = item;
		imageLoader = new ImageUrlLoader(this.item.avatarView);
	}
	
	public final void reset() {
		model.setUserInfo(null);
		item.nameView.setText(StringIds.nd3Sina);
		item.actionButton.setVisibility(View.GONE);
		imageLoader.cancel();
	}
	
	private InviteItemClickListener listener;
	
	public final void setListener(InviteItemClickListener listener) {
		this.listener = listener;
	}
	
	public final void bind(ThirdPlatformUserInfo userInfo) {
		model.setUserInfo(userInfo);
		item.nameView.setText(model.getNickname());
		// Bound users get no background, the other label and a null listener, so only unbound rows
		// can trigger onItemSelected.
		boolean notBound = !model.isBound();
		item.actionButton.setVisibility(View.VISIBLE);
		if (notBound) {
			item.actionButton.setBackgroundResource(DrawableIds.nd3Button);
			item.actionButton.setText(StringIds.nd3InviteFlag1);
			item.actionButton.setOnClickListener(this);
		} else {
			item.actionButton.setBackgroundDrawable(null);
			item.actionButton.setText(StringIds.nd3InviteFlag);
			item.actionButton.setOnClickListener(null);
		}
		imageLoader.load(model.getAvatarUrl());
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			ThirdPlatformUserInfo userInfo = model.getUserInfo();
			// Nothing is reported after reset, since the model then holds null.
			if (userInfo != null) {
				listener.onItemSelected(userInfo);
			}
		}
	}
}
