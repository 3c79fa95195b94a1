/*
 * Counts seconds of recording while activity.keepRecording is set. Once the count reaches 60 it
 * stops the recording and sends message 4 to mainHandler. It sleeps one second per loop, so it
 * must run on its own thread, not the UI thread.
 */
package com.torvatix.android.centrer.activity;

final class TimerRunnable implements Runnable {
    final CCTVNewsActivity activity;

    TimerRunnable(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    public final void run() {
        do {
            // keepRecording is checked only once per second, so the loop can end up to one second
            // after the flag is cleared.
            if (!activity.keepRecording) {
                break;
            }
            // The count goes up before the sleep, so touchCount 1 means the first second has
            // started.
            activity.touchCount = 1 + activity.touchCount;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException exception) {
                exception.printStackTrace();
            }
            // stop automatically after 60 seconds
            if (activity.touchCount >= 60) {
                activity.stopRecording();
                // Message 4 lets the UI thread handle the automatic stop.
                activity.mainHandler.sendEmptyMessage(4);
            }
        } while (true);
    }
}
