package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * Same steps as HideVideoPanelRunnable: hide both recording views and clear the recordCancelled flag.
 */
final class HidePanelRunnable implements Runnable {
    final CCTVNewsActivity activity;

    HidePanelRunnable(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    public final void run() {
        activity.tooShortLayout.setVisibility(View.GONE);
        activity.recordingView.setVisibility(View.GONE);
        CCTVNewsActivity.clearRecordCancelled(activity);
    }
}
