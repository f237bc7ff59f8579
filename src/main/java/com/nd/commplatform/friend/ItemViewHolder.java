/*
 * Caches a section header's text view, its original text colors and its background.
 */
package com.nd.commplatform.friend;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

final class ItemViewHolder
{
    public TextView nameView;
    public ColorStateList textColors;
    public Drawable background;
}
