/*
 * Background thread that prepares the XMPP chat with friendId for the chat activity. When the
 * network is available, it logs in again on an existing unauthenticated connection. It then
 * creates a chat through the connection's ChatManager and stores it in xmppChat. If sendDirectly
 * is set, the activity's intent is replaced and message 100 is posted to the main handler.
 */
package com.torvatix.android.centrer.activity;

import android.content.Intent;
import android.content.SharedPreferences;

import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

final class XmppLoginThread2 extends Thread {
	final CCTVChatActivity activity;

	XmppLoginThread2(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		org.jivesoftware.smack.ChatManager xmppChatManager;
		// With no network the thread ends at once, and xmppChat keeps its previous value.
		if (CommonUtil.isNetworkAvailable(activity)) {
		    // Only an existing connection with isAuthenticated() false logs in again with the stored username
		    // and password and is then announced available. Login failures are only printed.
		    if ((XmppConnection.getConnection() != null) && (!XmppConnection.getConnection().isAuthenticated())) {
		    	SharedPreferences preferences = CommonUtil.getPreferences(activity);
		        org.jivesoftware.smack.aw.a(this.activity);
		        // SERVER_NAME is copied from the live connection's service name before the login
		        // attempt.
		        XmppConnection.SERVER_NAME = XmppConnection.getConnection().getServiceName();
		        try {
		            XmppConnection.getConnection().login(preferences.getString("username", ""), preferences.getString("password", ""));
		            Presence presence = new Presence(Presence.Type.available);
		            XmppConnection.getConnection().sendPacket((Packet) presence);
		        } catch (org.jivesoftware.smack.XMPPException xmppException) {
		            xmppException.printStackTrace();
		        }
		    }
		    // This step runs whether or not the login above succeeded. The chat is created with no
		    // message listener attached.
		    xmppChatManager = XmppConnection.getConnection().getChatManager();
		    activity.xmppChat = xmppChatManager.createChat(activity.friendId, null);
		    if (activity.sendDirectly) {
		        Intent intent = new Intent();
		        // The replacement intent carries the original contentType and content, with
		        // sendmsgdirectly set to false, so later reads of the intent see false.
		        intent.putExtra("sendmsgdirectly", false);
		        intent.putExtra("contentType", activity.getIntent().getIntExtra("contentType", 0));
		        intent.putExtra("content", activity.getIntent().getStringExtra("content"));
		        activity.setIntent(intent);
		        activity.mainHandler.sendEmptyMessage(100);
		    }
		}
	}
}
