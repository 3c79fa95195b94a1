/*
 * Puts the player window into fullscreen through FLAG_FULLSCREEN and makes the control layout
 * visible again, the reverse of what HideControlsRunnable does to it.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;
import android.view.WindowManager;

final class ShowFullscreenRunnable implements Runnable {
    final BBVideoSPlayerActivityV3 activity;

    ShowFullscreenRunnable(BBVideoSPlayerActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity.rootLayout.setVisibility(View.VISIBLE);
    }
}
