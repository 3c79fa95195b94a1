/*
 * Row click handler for the group chat contact list; the type string picks the mode.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Toast;

import com.torvatix.android.centrer.R;
import com.torvatix.android.centrer.model.XmppUserInfo;

// 列表项点击事件 - 群聊按钮
final class GroupChatItemClickListener implements AdapterView.OnItemClickListener {
    GroupChatItemClickListener(GroupChatActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    final GroupChatActivity activity;


    private final String type;

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // In mode "1" the tapped contact's friend id is returned as "userJid" with result code 20,
        // and the activity finishes.
        if ("1".equals(type)) {
            // 邀请好友进入指定群聊
            Intent intent = new Intent();
            intent.putExtra("userJid", ((XmppUserInfo) activity.contacts.get(position)).getFriendId());
            activity.setResult(20, intent);
            Toast.makeText(activity, "已发出邀请", Toast.LENGTH_LONG).show();
            activity.finish();
        }
        // Runs in every mode, even after finish in mode "1". It flips the row's checkbox and keeps
        // a reference to it in selectBox.
        activity.selectBox = (CheckBox) arg1.findViewById(R.id.check);
        activity.selectBox.setChecked(!activity.selectBox.isChecked());
    }
}
