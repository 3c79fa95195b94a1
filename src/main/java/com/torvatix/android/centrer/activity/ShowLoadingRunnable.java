package com.torvatix.android.centrer.activity;

import android.view.View;

/** Hides the recording hint and shows the cancel hint unless a record error is set. */
final class ShowLoadingRunnable implements Runnable {

    final LeaveMessageActivity2 activity;

    ShowLoadingRunnable(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void run() {
        // Once recordError is set, both hints are left exactly as they are.
        if (!activity.recordError) {
            activity.recordingHint.setVisibility(View.GONE);
            activity.cancelHint.setVisibility(View.VISIBLE);
        }
    }
}
