/*
 * Pushes an activity content's image URL and text into a description view. refresh rereads both
 * from the content on every call, so calling it again after the content changes updates the view.
 */
package com.nd.commplatform.uap;

import com.nd.commplatform.uap.widget.NdActivityDescriptionExtView;

public class ActivityDescriptionBinder {
    protected ActivityBase content;
    protected NdActivityDescriptionExtView descriptionView;

    public ActivityDescriptionBinder(NdActivityDescriptionExtView ndActivityDescriptionExtView, ActivityBase activityBase) {
        this.descriptionView = ndActivityDescriptionExtView;
        this.content = activityBase;
    }

    public void refresh() {
        this.descriptionView.setImageUrl(this.content.getImageUrl());
        this.descriptionView.descriptionView.setText(this.content.getText());
    }
}
