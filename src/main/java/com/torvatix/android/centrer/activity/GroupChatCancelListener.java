/*
 * Dialog button handler for group chat that cancels the dialog rather than dismissing it, so any
 * cancel listener on that dialog also runs.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

final class GroupChatCancelListener implements DialogInterface.OnClickListener {
    GroupChatCancelListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
