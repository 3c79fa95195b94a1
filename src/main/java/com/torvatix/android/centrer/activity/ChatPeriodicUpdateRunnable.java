/*
 * Reads the recorder's current amplitude and passes it to CCTVChatActivity.updateVolumeImage. It
 * then posts the activity's stopRecordRunnable on the main handler 300 ms later.
 */
package com.torvatix.android.centrer.activity;

final class ChatPeriodicUpdateRunnable implements Runnable {
	final CCTVChatActivity activity;

	ChatPeriodicUpdateRunnable(CCTVChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
	    double d = activity.voiceRecorder.getAmplitude();
	    CCTVChatActivity.updateVolumeImage(activity, d);
	    activity.mainHandler.postDelayed(activity.stopRecordRunnable, 300);
	}
}
