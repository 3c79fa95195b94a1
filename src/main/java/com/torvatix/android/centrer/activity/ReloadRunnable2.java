package com.torvatix.android.centrer.activity;

/** Runs the activity's reload. */
final class ReloadRunnable2 implements Runnable {

    /**
     * The runnable keeps a strong reference to the activity for as long as it stays queued.
     */
    final LeaveMessageActivity2 activity;

    ReloadRunnable2(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.reload();
    }
}
