/*
 * Shows friend search results or a not-found message by code. 1 builds a list adapter over the
 * activity's results and sets a row listener. 2 shows a short toast that the user does not exist.
 */
package com.torvatix.android.centrer.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvatix.android.centrer.adapter.UserListAdapter;

/**
 * 添加好友消息处理器
 */
final class FriendAddHandler extends Handler
{
    final FriendAddActivity activity;

    FriendAddHandler(FriendAddActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                activity.listAdapter = new UserListAdapter(activity, activity.results);
                activity.friendListView.setAdapter(activity.listAdapter);

                // The row listener receives this handler, not the activity, and a new one is
                // created with every result message.
                activity.friendListView.setOnItemClickListener(new FriendSearchItemListener(this));
                break;
            case 2:
                Toast.makeText(activity, "此用户不存在，请确保输入的信息正确！", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
