/*
 * Hides the activity's tooShortLayout and recordingView, then calls
 * LeaveMessageActivity2.clearRecordError. It touches views, so it has to be posted to the UI
 * thread.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

/** Hides recording-related views and resets the input layout. */
final class HideViewsRunnable3 implements Runnable {

    final LeaveMessageActivity2 activity;

    HideViewsRunnable3(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.tooShortLayout.setVisibility(View.GONE);
        activity.recordingView.setVisibility(View.GONE);
        LeaveMessageActivity2.clearRecordError(activity);
    }
}
