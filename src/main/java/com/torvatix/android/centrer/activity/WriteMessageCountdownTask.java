/*
 * Counts recording time in seconds on a worker thread. While keepRecording is set, it adds one to
 * recordState per pass. At 60 it clears keepRecording and sends message 4 to the activity's
 * handler.
 */
package com.torvatix.android.centrer.activity;

final class WriteMessageCountdownTask implements Runnable {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageCountdownTask(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    public final void run() {
        // The check follows the one-second sleep. Starting from 0, the 60th pass ends the loop
        // after about 60 seconds.
        while (writeMessageActivity.keepRecording) {
            writeMessageActivity.recordState++;
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (writeMessageActivity.recordState >= 60) {
                writeMessageActivity.keepRecording = false;
                writeMessageActivity.handler.sendEmptyMessage(4);
            }
        }
    }
}
