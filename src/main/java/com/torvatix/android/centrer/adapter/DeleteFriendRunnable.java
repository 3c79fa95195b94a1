/*
 * Removes one friend-request entry on a worker thread. The friend is dropped from the server
 * roster, and the friend row and all chat messages with that friend are deleted locally. The
 * adapter's handler then gets message 2 with the row position, and two broadcasts tell other
 * screens to refresh.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.os.Message;

import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;
import com.torvatix.android.core.config.AppConfig;

final class DeleteFriendRunnable implements Runnable {
    final DeleteFriendClickListener listener;
    private final int position;

    DeleteFriendRunnable(DeleteFriendClickListener deleteFriendClickListener, int position) {
        this.listener = deleteFriendClickListener;
        this.position = position;
    }

    @Override
    public final void run() {
        // The friend id is read from the adapter's list at the stored position each time it is
        // needed, so the list must still hold that entry while this runs.
        XmppService.removeUser(
                XmppConnection.getConnection().getRoster(),
                ((XmppUserInfo) this.listener.adapter.items.get(this.position)).getFriendId());
        // Rows are matched by the user's own address, userId@SERVER_NAME, and by friend id
        // compared through LOWER on both sides, so an id stored as Bob@host still matches
        // bob@host.
        this.listener.adapter.dbHelper
                .execSql(
                        "delete from xmppuserinfo  where userid = ? and  LOWER(friendid) = LOWER(?)",
                        new String[]{
                                new StringBuilder(String
                                        .valueOf(AppConfig.userId))
                                        .append("@")
                                        .append(XmppConnection.SERVER_NAME)
                                        .toString(),

                                ((XmppUserInfo) this.listener.adapter.items.get(this.position)).getFriendId()});
        // Chat history is matched on the same key pair, so the conversation disappears together
        // with the friend row.
        this.listener.adapter.dbHelper
                .execSql(
                        "delete from xmppchatmsg  where userid = ? and  LOWER(friendid) = LOWER(?)",
                        new String[]{
                                new StringBuilder(String
                                        .valueOf(AppConfig.userId))
                                        .append("@")
                                        .append(XmppConnection.SERVER_NAME)
                                        .toString(),

                                ((XmppUserInfo) this.listener.adapter.items.get(this.position)).getFriendId()});

        // What 2 marks a deletion, distinct from the 1 sent after an accept. Arg1 carries the row
        // so the handler knows which entry changed.
        Message localMessage = new Message();
        localMessage.what = 2;
        localMessage.arg1 = this.position;
        this.listener.adapter.handler.sendMessage(localMessage);

        Intent localIntent1 = new Intent(
                "android.intent.action.xmpp.friendmsg");
        this.listener.adapter.context.sendBroadcast(localIntent1);

        Intent localIntent2 = new Intent(
                "com.torvatix.android.home.receiver");
        this.listener.adapter.context.sendBroadcast(localIntent2);
    }
}
