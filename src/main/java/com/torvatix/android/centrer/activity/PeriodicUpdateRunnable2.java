/*
 * Reads the recorder's amplitude, passes it to updateVolumeIcon, and schedules
 * activity.recordStartTask on uiHandler 300 ms later. When that field holds this runnable, the
 * icon refreshes about three times a second.
 */
package com.torvatix.android.centrer.activity;

/** Periodically updates the wave level from the recorder's amplitude. */
final class PeriodicUpdateRunnable2 implements Runnable {

    final LeaveMessageActivity2 activity;

    PeriodicUpdateRunnable2(LeaveMessageActivity2 activity) {
        this.activity = activity;
    }

    public final void run() {
        double maxAmplitude = activity.voiceRecorder.getAmplitude();
        LeaveMessageActivity2.updateVolumeIcon(activity, maxAmplitude);
        activity.uiHandler.postDelayed(activity.recordStartTask, 300L);
    }
}
