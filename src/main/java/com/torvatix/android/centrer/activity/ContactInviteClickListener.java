/*
 * Toggles the contact list's selection mode through the static refreshing flag, which all
 * instances share. Leaving the mode with the button tagged "send" opens the SMS composer addressed
 * to every checked contact. It then reloads the list through handler message 1. Entering the mode
 * sends message 4 instead.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;

/**
 * 邀请点击监听器
 */
final class ContactInviteClickListener implements View.OnClickListener {
    final ContactPhoneListActivity activity;

    ContactInviteClickListener(ContactPhoneListActivity activity) {
        super();
        this.activity = activity;
    }

    public void onClick(View v) {
        Message msg;
        // 是否可编辑
        if (activity.refreshing) {

            // Selection mode ends before the checks below, so the next click re-enters it even if
            // no SMS was sent.
            ContactPhoneListActivity.refreshing = false;
            if ("send".equals(activity.inviteButton.getTag())) {
                if (activity.contacts.size() > 0) {
                    StringBuffer sb = new StringBuffer();

                    // Each number gets a trailing ";": checked contacts 111 and 222 give
                    // "smsto:111;222;".
                    for (int i = 0; i < activity.contacts.size(); i++) {
                        if (activity.contacts.get(i).isChecked()) {
                            sb.append(activity.contacts.get(i).getPhoneNum() + ";");
                        }
                    }

                    // Only the selection count is cleared; the checked flags on the contacts are
                    // left as they are.
                    activity.selectedContacts.clear();

                    Uri smsToUri = Uri.parse("smsto:" + sb.toString());//获取号码
                    Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", "我正在用星河互动客户端看新闻、评时事、玩互动，下载地址：dl.app.example 记得安装后加我好友哦！");
                    activity.startActivity(intent);

                    activity.inviteButton.setTag("over");
                    activity.inviteButton.setText("邀请 ");

                } else {
                    activity.inviteButton.setTag("over");
                    activity.inviteButton.setEnabled(false);
                }
            }

            msg = new Message();
            msg.what = 1;
            // arg1 0 takes the plain list-rebuild branch of handler case 1, not the first-sync
            // one.
            msg.arg1 = 0;
            activity.handler.sendMessage(msg);
        } else {
            ContactPhoneListActivity.refreshing = true;

            activity.inviteButton.setText("邀请");

            msg = new Message();
            msg.what = 4;
            activity.handler.sendMessage(msg);
        }
    }
}
