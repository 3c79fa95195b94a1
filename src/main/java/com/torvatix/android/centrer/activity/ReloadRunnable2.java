package com.torvatix.android.centrer.activity;

/** Loads the banner ads, then posts what 7 to uiHandler. */
final class ReloadRunnable2 implements Runnable {

    /**
     * The runnable keeps a strong reference to the activity for as long as it stays queued.
     */
    final LeaveMessageActivity2 activity;

    ReloadRunnable2(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.fetchMessages();
        activity.uiHandler.sendEmptyMessage(7);
    }
}
