/*
 * Adds an extra title, extra info and an extra-text setter to the activity content base; the image
 * binders pass the title and info to their sync calls.
 */
package com.nd.commplatform.uap;

public abstract class ActivityContent
extends ActivityBase {
    public ActivityContent(Object object) {
        super(object);
    }

    protected abstract String getExtraInfo();

    protected abstract String getExtraTitle();

    protected abstract void setExtraText(String text);
}
