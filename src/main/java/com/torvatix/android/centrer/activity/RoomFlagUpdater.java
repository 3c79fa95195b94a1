/*
 * Refreshes room.mediaMode from ActivityMultiRoom.getPresence for the room id. ChatMessageHandler2
 * reads mediaMode to set a new image row's index.
 */
package com.torvatix.android.centrer.activity;

final class RoomFlagUpdater implements Runnable {
	final ActivityMultiRoom room;
	
	RoomFlagUpdater(ActivityMultiRoom activity){ 
		room=activity;
	}

	@Override
	public final void run() {
		room.mediaMode=ActivityMultiRoom.getPresence((room).roomId);
	}
}
