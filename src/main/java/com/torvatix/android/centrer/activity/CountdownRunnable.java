/*
 * While the activity is recording, counts elapsed seconds in touchState, adding one per sleep.
 */
package com.torvatix.android.centrer.activity;

final class CountdownRunnable implements Runnable {

	final CCTVChatActivity activity;

	CountdownRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		while (activity.recording) {
			activity.touchState++;

			try {
				// An interrupted sleep is only printed, and the loop carries on while recording
				// stays set.
				Thread.sleep(1 * 1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// recording is limited to 60 seconds
			if (activity.touchState >= 60) {
				activity.stopVoiceRecording();
				activity.mainHandler.sendEmptyMessage(4);
			}
		}
	}
}
