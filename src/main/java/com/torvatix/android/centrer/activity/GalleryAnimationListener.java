/*
 * Animation listener for ImageViewGalleryActivity whose three callbacks are all empty, so
 * attaching it changes nothing at an animation's start, repeat or end; the activity field is never
 * read.
 */
package com.torvatix.android.centrer.activity;

import android.view.animation.Animation;

final class GalleryAnimationListener implements Animation.AnimationListener {
    final ImageViewGalleryActivity activity;

    GalleryAnimationListener(ImageViewGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
