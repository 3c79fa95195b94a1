/*
 * Reads the recorder's current amplitude, updates the volume icon, and schedules
 * stopRecordingRunnable on mainHandler 300 ms later.
 */
package com.torvatix.android.centrer.activity;

final class PeriodicUpdateRunnable implements Runnable {
    final CCTVNewsActivity activity;

    PeriodicUpdateRunnable(CCTVNewsActivity activity1) {
        activity = activity1;
    }

    @Override
    public final void run() {
        double amplitude = activity.voiceRecorder.getAmplitude();
        CCTVNewsActivity.updateVolumeIcon(activity, amplitude);
        // The 300 ms delay sets how often the next run comes when stopRecordingRunnable leads back
        // here.
        activity.mainHandler.postDelayed(activity.stopRecordingRunnable, 300L);
    }
}
