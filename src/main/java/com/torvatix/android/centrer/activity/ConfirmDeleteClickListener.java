/*
 * Positive-button listener for the delete-confirmation dialog. A click starts
 * DeleteChatMessagesTask on a new thread, so the database delete runs off the UI thread.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {
    final DeleteDialogClickListener dialogListener;

    ConfirmDeleteClickListener(DeleteDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new Thread(new DeleteChatMessagesTask(this)).start();
    }
}
