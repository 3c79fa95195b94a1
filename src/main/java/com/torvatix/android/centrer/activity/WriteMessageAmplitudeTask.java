/*
 * Reads the recorder's current amplitude and passes it to the activity to update the volume icon.
 * It then reposts the activity's volumeUpdater on handler after 300 ms, so polling repeats for as
 * long as that runnable keeps being posted.
 */
package com.torvatix.android.centrer.activity;

final class WriteMessageAmplitudeTask implements Runnable {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageAmplitudeTask(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    @Override
    public final void run() {
        double amplitude = writeMessageActivity.recorder.getAmplitude();
        WriteMessageactivity.updateVolumeIcon(writeMessageActivity, amplitude);
        writeMessageActivity.handler.postDelayed(writeMessageActivity.volumeUpdater, 300L);
    }
}
