package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.animation.Animation;

/**
 * At the end of the prize animation, returns the game screen to idle: resets the buttons, panels
 * and draw state, and clears adList.
 */
final class PrizeAnimationListener implements Animation.AnimationListener {
    final GameEggActivity activity;

    PrizeAnimationListener(GameEggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.startButton.setEnabled(false);
        activity.prizeFrame.setVisibility(View.GONE);
        activity.backButton.setEnabled(true);
        activity.idle = true;
        activity.exchangeButton.setEnabled(true);
        activity.logGameStart();
        activity.hasDrawn = false;
        // Removes a queued pendingRunnable so it cannot fire after the reset. This is skipped when
        // either the handler or the runnable is null.
        if (activity.mainHandler != null && activity.pendingRunnable != null) {
            activity.mainHandler.removeCallbacks(activity.pendingRunnable);
        }
        activity.resetButton.setEnabled(false);
        activity.enableGridButtons();
        GameEggActivity.hideView(activity.animatingPanel);
        activity.introLayer.setVisibility(View.VISIBLE);
        activity.resultImage.setVisibility(View.GONE);
        if (activity.adList != null) {
            // Once cleared, later picks from adList find nothing until loadAdList fills it
            // again.
            activity.adList.clear();
        }
        activity.clearLotteryResult();
        activity.overlayLayout.setVisibility(View.GONE);
        activity.fadeInView(activity.wheelLayer);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Start is disabled at both the start and the end of this animation.
        activity.startButton.setEnabled(false);
    }
}
