/*
 * Reads the voice recorder's amplitude, passes it to updateVolumeLevel, and posts
 * voiceStartRunnable again after 300 ms.
 */
package com.torvatix.android.centrer.activity;

final class RefreshTimerRunnable implements Runnable {

    RefreshTimerRunnable(LeaveMessageActivity activity) {
        a = activity;
    }

    public final void run() {
        double amplitude = a.voiceRecorder.getAmplitude();
        a.updateVolumeLevel(amplitude);
        a.uiHandler.postDelayed(a.voiceStartRunnable, 300L);
    }

    final LeaveMessageActivity a;
}
