/*
 * For each subscribe packet let through, takes the user name from the sender address, starts
 * saving that user as a friend and shows a notification naming them.
 */
package com.torvatix.android.centrer.service;

import com.torvatix.android.centrer.util.SplitUtils;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

/**
 * 收到加好友请求：取得对方资料保存为好友，并在通知栏提示
 */
public class FriendRequestListener implements PacketListener {
	final ChatListenerService service;

	public FriendRequestListener(ChatListenerService service) {
		this.service = service;
	}

	public void processPacket(Packet packet) {
		String userName = SplitUtils.beforeAt(packet.getFrom());
		ChatListenerService.saveFriendInBackground(service, userName);
		ChatListenerService.showFriendNotification(service, userName + "请求加您为好友", "好友请求",
				userName + "请求加您为好友", "-1");
	}
}
