/*
 * Binds a FriendUserInfo to a pay-friend row through a shared PayFriendData, which supplies the
 * name and status. An avatar sync starts through the facade when the avatar URL is not null, with
 * a null key sent as an empty string. bind and clear cancel the pending callback first.
 */
package com.nd.commplatform.friend2;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.res.StringIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.friend3.FriendUserInfo;
import com.nd.commplatform.widget.NdPayFriendListItem;

public class PayFriendHolder extends ListItemTag{
	NdPayFriendListItem item;
	PayFriendData data;
	protected NdCallbackListener loadCallback;
	
	public PayFriendHolder(NdPayFriendListItem item, PayFriendData data){
		this.item = item;
		this.data = data;
	}
	
	private void cancelLoad() {
		if (loadCallback != null) {
			loadCallback.cancel();
			loadCallback = null;
		}
	}

	private void showDefaultAvatar() {
		item.avatar.setImageResource(DrawableIds.nd3DefaultPortrait);
	}
	
	public final void clear() {
		cancelLoad();
		// The data's getters read the profile, so they need a bind before use again.
		data.setProfile(null);

		item.name.setText(StringIds.nd3ListItemLoading);
		item.status.setText("");

		showDefaultAvatar();
	}
	
	public final void bind(FriendUserInfo userFullInfo){
		cancelLoad();
		data.setProfile(userFullInfo);
		item.name.setText(data.getDisplayName());
		item.status.setText(data.getStatus());
		
		String avatarUrl = data.getAvatarUrl();
		String avatarKey = data.getAvatarKey();
		// The default avatar shows until a synced image arrives; with no URL it stays.
		showDefaultAvatar();
		
		if (avatarUrl != null) {
			if (avatarKey == null) {
				avatarKey = "";
			}
			// Kept so the next bind or clear can cancel this request.
			loadCallback = new BannerIconCallback(this);
			CommPlatformFacade.getInstance()
					.syncPortrait(
							avatarUrl,
							avatarKey,
							CommonUtils.getScreenLevel(item.getContext()),
							item.getContext(), loadCallback);
		}
	}
}
