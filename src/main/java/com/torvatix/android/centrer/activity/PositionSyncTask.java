/*
 * TimerTask that runs only while the activity is visible. It reads the gallery's selected
 * position, adds one, and sends it as "pos" in message 1 to pollHandler. For example, selection 3
 * sends pos 4.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

final class PositionSyncTask extends TimerTask {
	final LeaveMessageActivity activity;
	int position = 0;

	private PositionSyncTask(LeaveMessageActivity activity) {
		this.activity = activity;
	}

	PositionSyncTask(LeaveMessageActivity activity, byte marker) {
		this(activity);
	}

	public final void run() {
		try {
			if (this.activity.isVisible) {
				this.position = this.activity.galleryView.getSelectedItemPosition();
				++this.position;
				final Message message = new Message();
				final Bundle bundle = new Bundle();
				bundle.putInt("pos", this.position);
				message.setData(bundle);
				message.what = 1;
				this.activity.pollHandler.sendMessage(message);
			}
		} catch (Exception ex) {
			// Exceptions are caught and printed here, so none escapes run(), which would stop the
			// Timer's thread.
			ex.printStackTrace();
		}

	}
}
