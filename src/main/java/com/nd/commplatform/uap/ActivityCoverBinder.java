/*
 * Image binder variant that shows an app icon instead of a portrait. It puts the default app icon
 * in place, then asks syncApp for the real icon using the content's extra title and extra info,
 * with DescriptionIconListener receiving the result.
 */
package com.nd.commplatform.uap;

import com.nd.commplatform.CommPlatformFacade;
import com.nd.commplatform.res.DrawableIds;
import com.nd.commplatform.uap.widget.NdActivityDescriptionPlusImageView;

public class ActivityCoverBinder
extends ActivityImageBinder {
    public ActivityCoverBinder(NdActivityDescriptionPlusImageView ndActivityDescriptionPlusImageView, ActivityContent activityContent) {
        super(ndActivityDescriptionPlusImageView, activityContent);
    }

    /**
     * The placeholder is set before the sync starts, so the view shows it until the listener
     * delivers an icon.
     */
    @Override
    protected final void bindImage() {
        ((NdActivityDescriptionPlusImageView)this.descriptionView).imageView.setImageResource(DrawableIds.nd3AppIconDefault);
        CommPlatformFacade.getInstance();
        DescriptionIconListener descriptionIconListener = new DescriptionIconListener(this);
        CommPlatformFacade.syncApp(((ActivityContent)this.content).getExtraTitle(), ((ActivityContent)this.content).getExtraInfo(), this.descriptionView.getContext(), descriptionIconListener);
    }
}
