/*
 * Reads the recorder's current amplitude, updates the volume icon, and schedules the next poll.
 */
package com.torvatix.android.centrer.activity;

final class MultiRoomRefreshTask implements Runnable {
	final ActivityMultiRoom room;

	MultiRoomRefreshTask(ActivityMultiRoom room) {
		this.room = room;
	}

	public final void run() {
		double progress = this.room.recorder.getAmplitude();
		ActivityMultiRoom.updateVolumeIcon(this.room, progress);
		// poll again in 300 ms
		this.room.uiHandler.postDelayed(this.room.recordTimeoutTask, 300L);
	}
}
