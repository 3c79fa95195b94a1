/*
 * Runnable that simply tells the owning LeaveMessageActivity to stop its recording animation when
 * run.
 */
package com.torvatix.android.centrer.activity;

final class ActivityTaskRunnable implements Runnable {
    final LeaveMessageActivity a;

    ActivityTaskRunnable(LeaveMessageActivity activity) {
        a = activity;
    }

    public final void run() {
        a.stopRecordingAnimation();
    }
}
