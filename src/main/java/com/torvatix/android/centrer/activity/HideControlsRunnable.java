/*
 * Hides the player's control layout by making rootLayout invisible, and dismisses the activity's
 * popup window when one exists and is showing.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class HideControlsRunnable implements Runnable {
    final BBVideoSPlayerActivityV3 activity;

    HideControlsRunnable(BBVideoSPlayerActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.rootLayout.setVisibility(View.INVISIBLE);
        if(this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
        }
    }
}
