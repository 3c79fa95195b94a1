/*
 * Dialog button handler for the group chat button that only dismisses the dialog; the click does
 * not touch the held activity.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

// 确认取消回调 - 群聊按钮
final class GroupChatDismissListener implements DialogInterface.OnClickListener {
    GroupChatDismissListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
