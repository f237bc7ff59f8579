/*
 * Sends the text typed on a RemarkEditPage, together with the uin from its panel params, through
 * CommPlatformFacade.fetchByPair. An AddFriendCallback added to the page handles the result.
 * Nothing happens when the params or the uin are missing.
 */
package com.nd.commplatform.friend.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class SearchClickListener implements View.OnClickListener {
    final RemarkEditPage owner;

    SearchClickListener(RemarkEditPage owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.panelParams != null && this.owner.panelParams.getExtra("uin") != null) {
            this.owner.updateShowCount(true);
            String str = (String) this.owner.panelParams.getExtra("uin");
            AddFriendCallback addFriendCallback = new AddFriendCallback(this, str);
            this.owner.addGlobalCallback(addFriendCallback);
            String text = this.owner.textInput.getText().toString();
            CommPlatformFacade.getInstance();
            CommPlatformFacade.fetchByPair(str, text, this.owner.getContext(), addFriendCallback);
        }
    }
}
