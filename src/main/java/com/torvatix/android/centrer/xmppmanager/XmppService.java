/*
 * Static helpers over a Smack roster: subscribe-and-add, remove, group membership and status. Each
 * roster helper reports success as a boolean and catches exceptions only around its
 * roster-changing calls. A missing entry or group is not an error and still returns true. addUsers
 * sends through XmppConnection.getConnection(), while the others use the roster or connection they
 * are handed, so callers should pass objects of that same shared connection.
 */
package com.torvatix.android.centrer.xmppmanager;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;

/**
 * 好友名单（花名册）与状态的操作，失败时打印异常并返回false
 */
public class XmppService {

	/** 添加好友到指定分组 */
	public static boolean addUsers(Roster roster, String userJid, String name, String groupName) {
		// If createEntry throws, the subscribe request has already gone out, yet the method
		// returns false.
		try {
			// The request goes out before the entry is written, so the entry is pending from its
			// first roster push on: a "none" entry with nothing pending is one the other side has
			// answered, and the chat service removes it.
			Presence request = new Presence(Presence.Type.subscribe);
			request.setTo(userJid);
			XmppConnection.getConnection().sendPacket(request);
			roster.createEntry(userJid, name, new String[] { groupName });
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 删除好友 */
	public static boolean removeUser(Roster roster, String userJid) {
		try {
			// Removing a JID that is not in the roster does nothing and still returns true.
			RosterEntry entry = roster.getEntry(userJid);
			if (entry != null) {
				roster.removeEntry(entry);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 把好友加入分组，分组不存在时创建 */
	public static boolean addUserToGroup(String userJid, String groupName, XMPPConnection connection) {
		// These lookups and createGroup run outside the try, so anything they throw reaches the
		// caller instead of becoming false.
		Roster roster = connection.getRoster();
		RosterGroup group = roster.getGroup(groupName);
		if (group == null) {
			group = roster.createGroup(groupName);
		}
		RosterEntry entry = roster.getEntry(userJid);
		try {
			if (entry != null) {
				group.addEntry(entry);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 把好友移出分组 */
	public static boolean removeUserFromGroup(String userJid, String groupName, XMPPConnection connection) {
		RosterGroup group = connection.getRoster().getGroup(groupName);
		RosterEntry entry = connection.getRoster().getEntry(userJid);
		try {
			if (group != null && entry != null) {
				group.removeEntry(entry);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 修改心情（状态消息） */
	public static void changeStateMessage(XMPPConnection connection, String status) {
		// An available presence carrying the status text, so sending it also announces the account
		// as available.
		Presence presence = new Presence(Presence.Type.available);
		presence.setStatus(status);
		connection.sendPacket(presence);
	}
}
