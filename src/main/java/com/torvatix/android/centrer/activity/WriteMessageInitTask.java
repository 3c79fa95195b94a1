/*
 * Wraps the activity's resetRecording in a Runnable so the reset can be posted or scheduled as a
 * task.
 */
package com.torvatix.android.centrer.activity;

final class WriteMessageInitTask implements Runnable {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageInitTask(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    @Override
    public final void run() {
        writeMessageActivity.resetRecording();
    }
}
