/*
 * Factory for the banner's transition animations: each method wraps one or more tweens in a 500 ms
 * AnimationSet with a shared interpolator. Positions are fractions of the animated view's own
 * size.
 */
package com.nd.dianjin.r;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The banner's flip animations, built in code; OfferBanner finds them by name.
 */
public class ResourceHelper {
    /**
     * With RELATIVE_TO_SELF, a value of 1 means one full width or height of the view, so 1 to 0
     * slides the view in from one view-length away.
     */
    private static final int SELF = Animation.RELATIVE_TO_SELF;

    private static Animation set(Animation... parts) {
        AnimationSet set = new AnimationSet(true);
        for (Animation part : parts) {
            set.addAnimation(part);
        }
        // A duration set on the AnimationSet applies to every child, so the parts need no duration
        // of their own.
        set.setDuration(500);
        return set;
    }

    private static Animation move(float fromX, float toX, float fromY, float toY) {
        return set(new TranslateAnimation(SELF, fromX, SELF, toX, SELF, fromY, SELF, toY));
    }

    public Animation pushUpInAnimationSet(Context context) {
        // Enters from one height below and ends in place; the out version goes from in place to
        // one height above, so the pair scrolls upward together.
        return move(0, 0, 1, 0);
    }

    public Animation pushUpOutAnimationSet(Context context) {
        return move(0, 0, 0, -1);
    }

    public Animation pushLeftInAnimationSet(Context context) {
        return move(1, 0, 0, 0);
    }

    public Animation pushLeftOutAnimationSet(Context context) {
        return move(0, -1, 0, 0);
    }

    public Animation fadeInAnimationSet(Context context) {
        return set(new AlphaAnimation(0, 1));
    }

    public Animation fadeOutAnimationSet(Context context) {
        return set(new AlphaAnimation(1, 0));
    }

    public Animation hyperspaceInAnimationSet(Context context) {
        return set(new ScaleAnimation(0, 1, 0, 1, SELF, 0.5f, SELF, 0.5f), new AlphaAnimation(0, 1));
    }

    public Animation hyperspaceOutAnimationSet(Context context) {
        // Stretches to 1.4 wide and 0.6 tall, turns 45 degrees anticlockwise about the centre and
        // fades out, all at once.
        return set(new ScaleAnimation(1, 1.4f, 1, 0.6f, SELF, 0.5f, SELF, 0.5f),
                new RotateAnimation(0, -45, SELF, 0.5f, SELF, 0.5f), new AlphaAnimation(1, 0));
    }
}
