/*
 * Packet filter that passes only presence packets of type subscribe; every other packet, including
 * other presence types, is rejected.
 */
package com.torvatix.android.centrer.service;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

/**
 * 只接收加好友请求（subscribe）
 */
public class FriendRequestFilter implements PacketFilter {
	final ChatListenerService service;

	public FriendRequestFilter(ChatListenerService service) {
		this.service = service;
	}

	public boolean accept(Packet packet) {
		return packet instanceof Presence
				&& ((Presence) packet).getType() == Presence.Type.subscribe;
	}
}
