/*
 * Animation listener that reacts only when an animation starts. At that point it calls
 * disableGridButtons on the game activity, and it ignores the end and repeat events.
 */
package com.torvatix.android.centrer.activity;

import android.view.animation.Animation;

final class AnimationStartListener implements Animation.AnimationListener {
    final GameEggActivity activity;

    AnimationStartListener(GameEggActivity activity) {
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
        activity.disableGridButtons();
    }
}
