/*
 * Dialog button handler that, for any button, starts ImageCacheSaver on a new thread with this
 * listener and the record id given at construction.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class WriteMessageDialogClickListener implements DialogInterface.OnClickListener {
	
	final WriteMessageactivity writeMessageActivity;
    /**
     * Id handed to ImageCacheSaver; it is fixed for the life of this listener.
     */
    private final long recordId;

    WriteMessageDialogClickListener(WriteMessageactivity writeMessageActivity, long l) {
        this.writeMessageActivity = writeMessageActivity;
        recordId = l;
    }

    @Override
    public final void onClick(DialogInterface dialog, int arg1) {
        (new Thread(new ImageCacheSaver(this, recordId))).start();
    }
}
