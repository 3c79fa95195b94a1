/*
 * Swaps the recording layout for the cancel layout unless the activity's too-short flag is set, in
 * which case nothing changes. WriteMessageHideViewsTask clears that flag.
 */
package com.torvatix.android.centrer.activity;

import android.view.View;

final class WriteMessageSwitchViewTask implements Runnable {
	
	final WriteMessageactivity writeMessageActivity;

    WriteMessageSwitchViewTask(WriteMessageactivity writeMessageActivity) {
        this.writeMessageActivity = writeMessageActivity;
    }

    @Override
    public final void run() {
        if (writeMessageActivity.tooShortFlag)
            return;
        else {
            writeMessageActivity.recordingLayout.setVisibility(View.GONE);
            writeMessageActivity.cancelLayout.setVisibility(View.VISIBLE);
            return;
        }
    }
}
