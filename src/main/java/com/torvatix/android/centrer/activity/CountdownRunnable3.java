/*
 * Counts seconds of an active recording in activity.touchCount, looping while recordingActive is
 * true and sleeping one second per pass; an interrupted sleep is printed and the loop goes on.
 */
package com.torvatix.android.centrer.activity;

/** Counts recording seconds and reports a timeout from 60 seconds on. */
final class CountdownRunnable3 implements Runnable {

    final LeaveMessageActivity2 activity;

    CountdownRunnable3(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void run() {
        while (activity.recordingActive) {
            activity.touchCount++;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // touchCount is incremented before the sleep, so when it starts from 0 the limit is
            // reached after the 60th second. The runnable then calls clearRecordingActive and
            // sends message 4 to uiHandler.
            if (activity.touchCount >= 60) {
                LeaveMessageActivity2.clearRecordingActive(activity);
                activity.uiHandler.sendEmptyMessage(4);
            }
        }
    }
}
