/*
 * Hides tooShortLayout and recordingView of LeaveMessageActivity2, then calls clearRecordError on
 * it. Because it touches views, whoever schedules it must run it on the UI thread.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/** Hides recording-related views and resets the input layout. */
final class HideViewsRefreshRunnable implements Runnable {

    final LeaveMessageActivity2 activity;

    HideViewsRefreshRunnable(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.tooShortLayout.setVisibility(View.GONE);
        activity.recordingView.setVisibility(View.GONE);
        LeaveMessageActivity2.clearRecordError(activity);
    }
}
