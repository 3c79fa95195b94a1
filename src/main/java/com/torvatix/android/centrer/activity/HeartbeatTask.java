/*
 * Drives the banner gallery's auto-advance from a Timer thread. Each run reads the gallery's
 * selected position, adds one, and posts it as message 1 to the activity's messageHandler, which
 * does the actual scroll on the main thread.
 */
package com.torvatix.android.centrer.activity;

import android.os.Bundle;
import android.os.Message;

import java.util.TimerTask;

/**
 * Timer task that, while the screen is shown, posts the banner gallery's next position to
 * messageHandler as message 1 under key "pos" (as PositionSyncTask does for LeaveMessageActivity).
 */
final class HeartbeatTask extends TimerTask {
	final LeaveMessageActivity2 activity;

	HeartbeatTask(LeaveMessageActivity2 activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			// When the screen is not resumed the tick is skipped, so the banner does not move in
			// the background.
			if (this.activity.resumed) {
				Message message = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("pos", this.activity.contactGallery.getSelectedItemPosition() + 1);
				message.setData(bundle);
				message.what = 1;
				this.activity.messageHandler.sendMessage(message);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
