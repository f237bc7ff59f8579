/*
 * Base for activity display content: wraps one data object and lets subclasses supply its image
 * URL and text.
 */
package com.nd.commplatform.uap;

public abstract class ActivityBase {
    protected Object data;

    public ActivityBase(Object object) {
        this.data = object;
    }

    protected abstract String getImageUrl();

    protected abstract String getText();
}
