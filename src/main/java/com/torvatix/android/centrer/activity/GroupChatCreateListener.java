/*
 * Confirms creating a group chat with a generated name made of "群聊" plus the activity's counter.
 */
package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;

// 列表确认点击事件 - 群聊按钮
final class GroupChatCreateListener implements DialogInterface.OnClickListener {
    GroupChatCreateListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before createRoom is called with the activity, and the counter is bumped after it.
        // So counter 3 yields "群聊3" and the next press "群聊4".
        activity.roomName = "群聊" + activity.counter;
        GroupChatActivity.createRoom(activity);
        activity.counter++;
    }

}
