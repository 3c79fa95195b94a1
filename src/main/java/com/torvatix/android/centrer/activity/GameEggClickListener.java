/*
 * Click handler that disables the activity's lucky panel, then starts the rotate animation on its
 * result image through playRotateAnimation.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class GameEggClickListener implements View.OnClickListener {
    final GameEggActivity activity;

    GameEggClickListener(GameEggActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.luckyPanel.setEnabled(false);
        activity.playRotateAnimation(activity.resultImage);
    }
}
