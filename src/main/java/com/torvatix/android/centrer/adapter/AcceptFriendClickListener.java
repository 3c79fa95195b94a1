/*
 * Handles a tap on the accept button of one friend-request row. It builds a subscribed presence,
 * which grants the requester access, and a subscribe presence, which asks for theirs in return.
 * Both are addressed to that row's friend id and handed to an AcceptFriendRunnable on a new
 * thread, so the network work runs off the click handler.
 */
package com.torvatix.android.centrer.adapter;

import android.view.View;

import com.torvatix.android.centrer.model.XmppUserInfo;

import org.jivesoftware.smack.packet.Presence;

final class AcceptFriendClickListener implements View.OnClickListener {
	final FriendRequestAdapter adapter;

	private final int position;

	AcceptFriendClickListener(FriendRequestAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View paramView) {
		Presence subscribePresence = new Presence(
				Presence.Type.subscribe);
		subscribePresence.setTo(((XmppUserInfo) adapter.items.get(position)).getFriendId());
		Presence subscribedPresence = new Presence(
				Presence.Type.subscribed);
		subscribedPresence.setTo(((XmppUserInfo) adapter.items.get(position)).getFriendId());
		Thread localThread = new Thread(new AcceptFriendRunnable(this,
				subscribedPresence, subscribePresence, this.position));
		localThread.start();
	}
}
