/*
 * Starts a nickname submission. It disables the clicked view and raises the show count, both
 * undone by SubmitCallback, then captures the input text, registers the callback on the owning
 * content, and sends the text through the facade.
 */
package com.nd.commplatform.community.ui;

import android.view.View;

import com.nd.commplatform.CommPlatformFacade;

final class SubmitClickListener implements View.OnClickListener {
    final NicknameEditContent content;

    SubmitClickListener(NicknameEditContent content) {
        this.content = content;
    }

    @Override
    public final void onClick(View v) {
        v.setEnabled(false);
        content.updateShowCount(true);

        final String username = content.nicknameInput.getText()
                .toString();

        // The callback is stored on the content, replacing any earlier one, and is also registered
        // under slot 0 before the request goes out.
        content.callbackListener = new SubmitCallback(this, v,
                username);
        content.addCallback(0, content.callbackListener);

        CommPlatformFacade instance = CommPlatformFacade.getInstance();
        CommPlatformFacade.fetchByNameOrEmpty(
                username, content.getContext(),
                content.callbackListener);
    }
}
