/*
 * Hides the too-short notice and the recording overlay, then has the activity clear its too-short
 * flag, which WriteMessageSwitchViewTask checks before swapping layouts.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class WriteMessageHideViewsTask implements Runnable {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageHideViewsTask(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    public final void run() {
        writeMessageActivity.tooShortLayout.setVisibility(View.GONE);
        writeMessageActivity.recordingOverlay.setVisibility(View.GONE);
        WriteMessageactivity.clearTooShortFlag(writeMessageActivity);
    }
}
