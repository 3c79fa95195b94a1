/*
 * Handles the choice made in the two-item option dialog for a long-pressed friend message row.
 * Item 0 opens a delete-confirmation dialog that reuses the view and avatar prepared by
 * FriendMessageLongClickListener. Item 1 toggles the row's topNum in the database, requeries the
 * recent chats and binds a new MessageListAdapter. The affected row is always
 * messages.get(activity.unreadCount), which is set at long-press time.
 */
package com.torvatix.android.centrer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.torvatix.android.centrer.adapter.MessageListAdapter;
import com.torvatix.android.centrer.model.FriendMessage;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

final class DeleteDialogClickListener implements DialogInterface.OnClickListener {
    final FriendMessageLongClickListener longClickListener;

    DeleteDialogClickListener(FriendMessageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is the row position from OptionListAdapter, so only 0 and 1 do anything; other
        // values fall to default.
        switch (which) {
            case 0:
                // The dialog is built on getParent(), the activity hosting this one. rootView is
                // the body inflated during the long-press.
                new AlertDialog.Builder(longClickListener.activity.getParent())
                    .setIcon(longClickListener.activity.avatarDrawable)
                    .setTitle("删除好友消息")
                    .setView(longClickListener.activity.rootView)
                    .setPositiveButton("确定", new ConfirmDeleteClickListener(this))
                    .setNegativeButton("取消", new CancelClickListener2(this))
                    .create().show();

                // The adapter is rebuilt at once over the current list; the actual delete happens
                // later, on a background thread, after the positive button is pressed.
                longClickListener.activity.messageAdapter = new MessageListAdapter(longClickListener.activity, longClickListener.activity.messages);
                longClickListener.activity.messageList.setAdapter(longClickListener.activity.messageAdapter);
                longClickListener.activity.messageAdapter.notifyDataSetChanged();
                break;
            case 1:
                int topNum = ((FriendMessage) longClickListener.activity.messages.get(longClickListener.activity.unreadCount)).getTopNum();
                // For a topNum of 1, the row gets one more than the stored maximum. For example,
                // if queryMaxTopNum returns 4, page is 4, pageIndex is 5, and the row's topNum
                // becomes 5.
                if (topNum == 1) {
                    String userId = AppConfig.userId + "@" + XmppConnection.SERVER_NAME;
                    String[] values = {userId};
                    longClickListener.activity.page = longClickListener.activity.messageDatabase.queryMaxTopNum(values);
                    longClickListener.activity.pageIndex = longClickListener.activity.page + 1;
                    ((FriendMessage) longClickListener.activity.messages.get(longClickListener.activity.unreadCount)).setTopNum(longClickListener.activity.pageIndex);
                    String[] params = {AppConfig.userId + "@" + XmppConnection.SERVER_NAME, AppConfig.userId + "@" + XmppConnection.SERVER_NAME, ((FriendMessage) longClickListener.activity.messages.get(longClickListener.activity.unreadCount)).getFriendId()};
                    longClickListener.activity.messageDatabase.bumpTopNum(params);
                    // After the update the list is requeried rather than patched in place, so the
                    // new ordering comes from queryRecentChats.
                    String[] queryArgs = {AppConfig.userId + "@" + XmppConnection.SERVER_NAME, AppConfig.userId + "@" + XmppConnection.SERVER_NAME, AppConfig.userId + "@" + XmppConnection.SERVER_NAME, "0", "10000"};
                    longClickListener.activity.messages = longClickListener.activity.messageDatabase.queryRecentChats(queryArgs);
                    longClickListener.activity.messageList.setVisibility(View.VISIBLE);
                    longClickListener.activity.messageAdapter = new MessageListAdapter(longClickListener.activity.context, longClickListener.activity.messages);
                    longClickListener.activity.messageList.setAdapter(longClickListener.activity.messageAdapter);
                } else {
                    ((FriendMessage) longClickListener.activity.messages.get(longClickListener.activity.unreadCount)).setTopNum(1);
                    String[] topParams = {"1", AppConfig.userId + "@" + XmppConnection.SERVER_NAME, ((FriendMessage) longClickListener.activity.messages.get(longClickListener.activity.unreadCount)).getFriendId()};
                    longClickListener.activity.messageDatabase.setTopNum(topParams);
                    String[] fetchArgs = {AppConfig.userId + "@" + XmppConnection.SERVER_NAME, AppConfig.userId + "@" + XmppConnection.SERVER_NAME, AppConfig.userId + "@" + XmppConnection.SERVER_NAME, "0", "10000"};
                    longClickListener.activity.messages = longClickListener.activity.messageDatabase.queryRecentChats(fetchArgs);
                    longClickListener.activity.messageList.setVisibility(View.VISIBLE);
                    longClickListener.activity.messageAdapter = new MessageListAdapter(longClickListener.activity.context, longClickListener.activity.messages);
                    longClickListener.activity.messageList.setAdapter(longClickListener.activity.messageAdapter);
                }
                break;
            default:
                break;
        }
    }
}
