/*
 * Recording timer loop: while the activity's recording flag is true, it adds one to recordStatus
 * and then sleeps one second.
 */
package com.torvatix.android.centrer.activity;

final class ActivityMultiRoomTimerRunnable implements Runnable {
	final ActivityMultiRoom activity;
	
	ActivityMultiRoomTimerRunnable( ActivityMultiRoom activity ){
		this.activity = activity;
	}

	public final void run() {
		while ( activity.recording ) {
			activity.recordStatus++;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// 禁止录音超过60秒钟
			if (activity.recordStatus >= 60) {
				ActivityMultiRoom.stopRecordingFlag(activity);
				activity.uiHandler.sendEmptyMessage(4);
			}
		}
	}
}
