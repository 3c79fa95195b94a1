package com.torvatix.android.centrer.activity;

import android.view.View;

/**
 * Hides the too-short hint and the recording view, then clears recordCancelled. These steps are
 * the same as in HidePanelRunnable.
 */
final class HideVideoPanelRunnable implements Runnable {
    final CCTVNewsActivity activity;

    HideVideoPanelRunnable(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        activity.tooShortLayout.setVisibility(View.GONE);
        activity.recordingView.setVisibility(View.GONE);
        CCTVNewsActivity.clearRecordCancelled(activity);
    }
}
