package com.torvatix.android.centrer.activity;

import android.view.View;

final class HideControlsRunnable implements Runnable {
    final BBVideoSPlayerActivityV3 activity;

    HideControlsRunnable(BBVideoSPlayerActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Hides the top bar, and dismisses the popup only when one is showing.
        this.activity.topBar.setVisibility(View.INVISIBLE);
        if(this.activity.popup != null && this.activity.popup.isShowing()) {
            this.activity.popup.dismiss();
        }
    }
}
