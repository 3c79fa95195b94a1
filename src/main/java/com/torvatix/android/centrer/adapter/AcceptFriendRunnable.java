/*
 * Accepts a friend request on a worker thread, then tells the UI what changed. It sends the two
 * presences, puts the friend into a fixed roster group on the server and updates the local friend
 * row. It then sends a friendload broadcast and posts message 1 with the row position to the
 * adapter's handler so the list can be updated.
 */
package com.torvatix.android.centrer.adapter;

import android.content.Intent;
import android.os.Message;

import com.torvatix.android.centrer.model.XmppUserInfo;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;
import com.torvatix.android.centrer.xmppmanager.XmppService;
import com.torvatix.android.core.config.AppConfig;

import org.jivesoftware.smack.packet.Presence;

final class AcceptFriendRunnable implements Runnable {
    private final Presence paramSubscribedPresence;
    private final Presence paramSubscribePresence;
    final AcceptFriendClickListener listener;
    private final int position;

    AcceptFriendRunnable(AcceptFriendClickListener acceptFriendClickListener, Presence paramSubscribedPresence, Presence paramSubscribePresence,
                         int position) {
        this.paramSubscribePresence = paramSubscribePresence;
        this.paramSubscribedPresence = paramSubscribedPresence;
        this.listener = acceptFriendClickListener;
        this.position = position;
    }

    @Override
    public final void run() {
        // The subscribed reply goes out before the new subscribe request, so the requester is
        // granted access first.
        XmppConnection.getConnection().sendPacket(this.paramSubscribedPresence);
        XmppConnection.getConnection().sendPacket(
                this.paramSubscribePresence);
        // A failure while adding the friend to the group is only printed. The local update,
        // broadcast and handler message still run.
        try {
            XmppService.addUserToGroup(
                    ((XmppUserInfo) this.listener.adapter.items.get(this.position)).getFriendId(),
                    "我的好友",
                    XmppConnection.getConnection());
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        // The local row is keyed by the signed-in user's own address, built as userId@SERVER_NAME
        // (for example 42@host), plus the friend id. It is marked with subscription "both" and the
        // same group name used on the server.
        this.listener.adapter.dbHelper.updateFriendGroup("both",
                "我的好友", new StringBuilder(
                        String.valueOf(AppConfig.userId))
                .append("@").append(
                        XmppConnection.SERVER_NAME).toString(),
                ((XmppUserInfo) this.listener.adapter.items.get(this.position))
                        .getFriendId());
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.xmpp.friendload");
        this.listener.adapter.context.sendBroadcast(localIntent);
        Message localMessage = new Message();
        localMessage.what = 1;
        localMessage.arg1 = this.position;
        this.listener.adapter.handler.sendMessage(localMessage);
    }
}
