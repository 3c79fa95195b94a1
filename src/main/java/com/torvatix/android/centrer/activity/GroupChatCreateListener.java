package com.torvatix.android.centrer.activity;

import android.content.DialogInterface;
import android.content.Intent;

// 列表确认点击事件 - 群聊按钮
final class GroupChatCreateListener implements DialogInterface.OnClickListener {
    GroupChatCreateListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    final GroupChatActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, ActivityMultiRoom.class);
        intent.putExtra("jid", "群聊" + activity.counter);
        intent.putExtra("action", "create");
        activity.startActivity(intent);
        activity.counter++;
    }

}
