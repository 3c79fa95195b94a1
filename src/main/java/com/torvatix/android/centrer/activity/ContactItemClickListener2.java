/*
 * Reacts to taps on contact rows. In selection mode a tap flips the contact's checked flag and
 * updates selectedContacts. It refreshes the rows through handler message 3 and tags the invite
 * button "send" or "over" by whether anything is selected. Outside that mode the contact's state
 * picks chat, profile or SMS invite. Chat and profile are addressed by the contact's jid, the SMS
 * by its phone number.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torvatix.android.centrer.model.Contact;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.core.config.AppConfig;

/**
 * 联系人列表点击监听器
 */
final class ContactItemClickListener2 implements OnItemClickListener {
    final ContactPhoneListActivity activity;

    ContactItemClickListener2(ContactPhoneListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped row's contact, from the list shown (a search shows only the matches).
        Contact contact = (Contact) adapterView.getItemAtPosition(position);
        if (activity.refreshing) {
            // 是否已点击
            if (contact.isChecked()) {

                contact.setChecked(false);
                // Unchecking drops the first entry of selectedContacts; below, only the list's
                // size is read, to pick the button's tag and label.
                activity.selectedContacts.remove(0);

            } else {
                // 未点击
                contact.setChecked(true);
                activity.selectedContacts.add(position);

            }

            Message refreshAdapter = new Message();
            refreshAdapter.what = 3;
            activity.handler.sendMessage(refreshAdapter);

            // Example: checking two rows and then unchecking one leaves size 1, so the button
            // keeps the "send" tag and the finish label.
            if (activity.selectedContacts.size() > 0) {
                activity.inviteButton.setTag("send");
                activity.inviteButton.setText("完成");
            } else {
                activity.inviteButton.setTag("over");
                activity.inviteButton.setText("邀请");
            }

        } else {
            // State 3 opens chat, state 1 opens the profile, and any other state falls through to
            // an SMS invite.
            if (contact.getState() == 3) {
                // 打开聊天页
                Intent intent = new Intent();
                intent.setClass(activity, CCTVChatActivity.class);
                // Both own-user extras carry the same value: the user id joined with "@" and the
                // XMPP server name.
                intent.putExtra("USERID", AppConfig.userId + "@" + XmppConnection.SERVER_NAME);
                intent.putExtra("user", AppConfig.userId + "@" + XmppConnection.SERVER_NAME);
                intent.putExtra("FRIENDID", contact.getJid());
                // The "back" extra this activity received is forwarded unchanged to the chat
                // screen.
                intent.putExtra("back", activity.getIntent().getStringExtra("back"));
                activity.startActivity(intent);

            } else if (contact.getState() == 1) {
                // 打开个人资料页
                Intent perinfo = new Intent();
                perinfo.setClass(activity, PersonalInformationDetailActivity.class);
                perinfo.putExtra("fromactivity", 2);
                perinfo.putExtra("friendid", contact.getJid());
                activity.startActivity(perinfo);

            } else {
                //邀请

                Uri smsToUri = Uri.parse("smsto:" + contact.getPhoneNum());//获取号码
                // Only this one contact's number is addressed, with the same fixed invite text as
                // the bulk invite.
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", "我正在用星河互动客户端看新闻、评时事、玩互动，下载地址：dl.app.example 记得安装后加我好友哦！");
                activity.startActivity(intent);
            }

        }
    }
}
