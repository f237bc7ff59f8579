/*
 * Extends the description binder with an image. refresh first fills the image URL and text, then
 * bindImage shows the default portrait and requests the real one through syncPortrait with the
 * content's extra title and info and the screen level, with AvatarIconListener handling the
 * result. Subclasses replace only bindImage.
 */
package com.nd.commplatform.uap;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.support.CommonUtils;
import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;

public class ActivityImageBinder
extends ActivityDescriptionBinder {
    public ActivityImageBinder(NdActivityDescriptionPlusImageView ndActivityDescriptionPlusImageView, ActivityContent activityContent) {
        super(ndActivityDescriptionPlusImageView, activityContent);
    }

    /**
     * The casts hold because this class's constructor only accepts a plus-image view and
     * ActivityContent.
     */
    protected void bindImage() {
        ((NdActivityDescriptionPlusImageView)this.descriptionView).imageView.setImageResource(DrawableIds.nd3DefaultPortrait);
        CommPlatformFacade.getInstance();
        AvatarIconListener avatarIconListener = new AvatarIconListener(this);
        CommPlatformFacade.syncPortrait(((ActivityContent)this.content).getExtraTitle(), ((ActivityContent)this.content).getExtraInfo(), CommonUtils.getScreenLevel(this.descriptionView.getContext()), this.descriptionView.getContext(), avatarIconListener);
    }

    /**
     * Final, so subclasses cannot skip the text step; the image step always follows it.
     */
    @Override
    public final void refresh() {
        super.refresh();
        this.bindImage();
    }
}
