/*
 * Background job that deletes every stored chat message between the current user and the
 * long-pressed friend, then sends two broadcasts. It reaches the activity through the chain
 * confirm listener, then dialog listener, then long-click listener. It uses the activity's
 * unreadCount as the index of the chosen row.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;

import com.torvatix.android.centrer.model.FriendMessage;
import com.torvatix.android.core.config.AppConfig;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

final class DeleteChatMessagesTask implements Runnable {
    final ConfirmDeleteClickListener confirmListener;

    DeleteChatMessagesTask(ConfirmDeleteClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public final void run() {
        // The full user id is the configured userId, then "@", then the XMPP server name, and it
        // is matched against the userid column.
        String userId = AppConfig.userId + "@" + XmppConnection.SERVER_NAME;
        String[] args = {userId, ((FriendMessage) confirmListener.dialogListener.longClickListener.activity.messages.get(confirmListener.dialogListener.longClickListener.activity.unreadCount)).getFriendId()};
        // Friend ids are compared with LOWER on both sides, so the match ignores case.
        confirmListener.dialogListener.longClickListener.activity.messageDatabase.execSql("delete from xmppchatmsg  where userid = ? and  LOWER(friendid) = LOWER(?)", args);

        Intent friendMsgIntent = new Intent("android.intent.action.xmpp.friendmsg");
        confirmListener.dialogListener.longClickListener.activity.sendBroadcast(friendMsgIntent);

        Intent pushIntent = new Intent("com.torvatix.android.home.receiver");
        confirmListener.dialogListener.longClickListener.activity.sendBroadcast(pushIntent);
    }
}
