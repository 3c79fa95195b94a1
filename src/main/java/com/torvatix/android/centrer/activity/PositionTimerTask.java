/*
 * A Timer task that runs only while the activity is resumed. It reads the banner gallery's
 * selected position, adds one, and posts the result to uiHandler as message 1 under the key "pos".
 * Exceptions are caught and printed, so they don't escape into the Timer thread.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * Periodically advances the ad carousel and updates the UI thread.
 */
final class PositionTimerTask extends TimerTask {
	final CCTVChatActivity activity;
	int position = 0;

	private PositionTimerTask(final CCTVChatActivity cctvChatActivity) {
		super();
		activity = cctvChatActivity;
	}

	/**
	 * The byte argument is ignored; this constructor only delegates to the private one.
	 */
	PositionTimerTask(final CCTVChatActivity cctvChatActivity, byte marker) {
		this(cctvChatActivity);
	}

	public final void run() {
		try {
			if (activity.resumed) {
				position = activity.bannerGallery.getSelectedItemPosition() + 1;
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putInt("pos", position);
				msg.setData(data);
				msg.what = 1;
				activity.uiHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
}
}
