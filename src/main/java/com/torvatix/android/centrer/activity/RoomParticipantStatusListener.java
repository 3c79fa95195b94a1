/*
 * Smack multi-user-chat listener; the three presence events that change the occupant list call
 * loadMembers, and every other callback keeps the default empty body.
 */
package com.torvatix.android.centrer.activity;

import org.jivesoftware.smackx.muc.DefaultParticipantStatusListener;

/**
 * Reloads the room's member list when an occupant joins, leaves or is kicked.
 */
final class RoomParticipantStatusListener extends DefaultParticipantStatusListener {
	final ActivityMultiRoom room;

	RoomParticipantStatusListener(ActivityMultiRoom room) {
		this.room = room;
	}

	/**
	 * The participant argument is not used, because the whole member list is reloaded each time.
	 */
	public void joined(String participant) {
		room.loadMembers();
	}

	public void left(String participant) {
		room.loadMembers();
	}

	public void kicked(String participant, String actor, String reason) {
		room.loadMembers();
	}
}
