/*
 * Roster listener that answers any added, updated or deleted entry by resyncing all entries
 * through the service, regardless of which addresses changed. It writes each presence change into
 * the friend table and then tells the friend list to reload.
 */
package com.torvatix.android.centrer.service;

import android.content.Intent;

import com.torvatix.android.centrer.util.CommonUtil;
import com.torvatix.android.centrer.util.SplitUtils;
import com.torvatix.android.centrer.xmppmanager.XmppConnection;

import java.util.Collection;

import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.packet.Presence;

/**
 * 好友名单监听：名单变化时重新保存到数据库，好友上下线时更新其状态
 */
public class RosterChangeListener implements RosterListener {
	final ChatListenerService service;
	final Roster roster;

	public RosterChangeListener(ChatListenerService service, Roster roster) {
		this.service = service;
		this.roster = roster;
	}

	public void entriesAdded(Collection<String> addresses) {
		service.syncRosterEntries();
	}

	public void entriesUpdated(Collection<String> addresses) {
		service.syncRosterEntries();
	}

	public void entriesDeleted(Collection<String> addresses) {
		service.syncRosterEntries();
	}

	public void presenceChanged(Presence presence) {
		// The presence type name, such as available or unavailable, is stored for the row keyed by
		// the current account (username plus server name) and the sender address with its resource
		// removed.
		service.database.updateFriendPresence(presence.getType().name(),
				CommonUtil.getPreferences(service).getString("username", "") + "@"
						+ XmppConnection.SERVER_NAME,
				SplitUtils.beforeSlash(presence.getFrom()));
		// Sent after the database write, so the reloading list reads the new state.
		service.sendBroadcast(new Intent("android.intent.action.xmpp.friendload"));
	}
}
