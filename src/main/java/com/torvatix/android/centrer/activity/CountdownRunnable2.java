/*
 * Counts seconds on a background thread while the activity's isAlive flag is set, and ends the
 * countdown at 60.
 */
package com.torvatix.android.centrer.activity;

// Referenced classes of package com.torvatix.android.centrer.activity:
// LeaveMessageActivity

final class CountdownRunnable2 implements Runnable {
    final LeaveMessageActivity a;

    CountdownRunnable2(LeaveMessageActivity activity) {
        a = activity;
    }
    public final void run() {
        while (a.isAlive) {
            a.touchCount++;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Starting from 0, the sixtieth increment is followed by a one-second sleep, so
            // stopCountdown and message 4 come about 60 seconds in.
            if (a.touchCount >= 60) {
                a.stopCountdown();
                a.uiHandler.sendEmptyMessage(4);
            }
        }
    }
}
