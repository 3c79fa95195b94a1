/*
 * Reads the recorder's current amplitude, updates the volume icon from it, and schedules
 * activity.volumeRunnable again on uiHandler.
 */
package com.torvatix.android.centrer.activity;

final class LeaveMessageVolumeUpdateRunnable implements
        Runnable
{
    LeaveMessageVolumeUpdateRunnable(final LeaveMessageActivity3 activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        double amplitude = this.activity.voiceRecorder.getAmplitude();
        LeaveMessageActivity3.setVolumeIcon(this.activity, amplitude);
        // The next update is 300 ms away and repeats for as long as volumeRunnable keeps being
        // posted.
        this.activity.uiHandler.postDelayed(this.activity.volumeRunnable, 300);
    }

    final LeaveMessageActivity3 activity;
}
