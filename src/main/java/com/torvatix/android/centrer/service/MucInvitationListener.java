/*
 * Handles multi-user chat invitations for ChatListenerService. It joins the invited room with the
 * given password and, only if that succeeds, opens ActivityMultiRoom with the room jid and action
 * "join".
 */
package com.torvatix.android.centrer.service;

import android.content.Intent;

import com.torvatix.android.centrer.activity.ActivityMultiRoom;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 监听组聊邀请,收到邀请后加入聊天室并打开ActivityMultiRoom
 */
final class MucInvitationListener implements InvitationListener {
	final ChatListenerService service;

	MucInvitationListener(ChatListenerService ms) {
		service = ms;
	}

	@Override
	final public void invitationReceived(Connection xmptConn, String jid,
			String inviter, String reason, String password, Message message) {

		MultiUserChat multiUserChat = new MultiUserChat(xmptConn, jid);
		try {

			// Smack takes the first argument as the nickname, so the room jid is also used as the
			// nickname.
			multiUserChat.join(jid, password);

		} catch (XMPPException e) {
			System.out.println("加入聊天室失败");
			e.printStackTrace();
			return;
		}
		System.out.println("成功加入聊天室");
		Intent intent = new Intent(service, ActivityMultiRoom.class);

		// Required because the activity is started from a Service context rather than an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("jid", jid);
		intent.putExtra("action", "join");
		service.startActivity(intent);
	}
}
